package app.session;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.RecentlyNonNull;

import e6.g_2;

import java.util.List;

import t5.f_2;

public class ItemListHolder {
    private final List<g_2> items;

    /**
     * Only the list is kept, by reference; context, bundle and extra are not stored.
     */
    public ItemListHolder(@RecentlyNonNull Context context, @RecentlyNonNull List<g_2> list, @RecentlyNonNull Bundle bundle, f_2 extra) {
        this.items = list;
    }
}
