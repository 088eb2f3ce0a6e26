/*
 * Holds a list of mediation configurations; only the list is kept, while the context, bundle and
 * ad size passed to the constructor are not stored.
 */
package app.session;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.mediation.MediationConfiguration;

import java.util.List;

public class ItemListHolder {
    private final List<MediationConfiguration> items;

    public ItemListHolder(@RecentlyNonNull Context context, @RecentlyNonNull List<MediationConfiguration> list, @RecentlyNonNull Bundle bundle, AdSize extra) {
        // Keeps the caller's list reference itself, so later changes to that list show here.
        this.items = list;
    }
}
