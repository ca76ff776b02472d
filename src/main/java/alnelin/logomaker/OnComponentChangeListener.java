package alnelin.logomaker;

/**
 * Live colour changes from the picker dialogs.
 */
public interface OnComponentChangeListener {

    void onColorChanged(int itemColor);

    void onBackColorChanged(int backColor);
}
