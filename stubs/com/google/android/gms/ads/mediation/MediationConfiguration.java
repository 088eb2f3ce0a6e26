// Stand-in for Google Mobile Ads (play-services-ads is not served here): one mediation network's
// configuration, held as a type only.
package com.google.android.gms.ads.mediation;

public class MediationConfiguration {
}
