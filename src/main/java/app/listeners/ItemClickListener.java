package app.listeners;

/**
 * A row of a picked-files list was tapped, or its remove button.
 */
public interface ItemClickListener {
    void onItemClick(int position);

    void onItemRemove(int position);
}
