package model;

/**
 * One tile of the filter screen: its label and whether it is the chosen one.
 */
public class VideoEffect {
    private String label;
    private boolean selected;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
