package alnelin.logomaker;

import android.graphics.Typeface;

/**
 * What Editor's dialogs add to the logo: stickers, fonts and backgrounds.
 */
public interface OnComponentAddedListener {

    void onLogoAdded(int iconRes);

    void onBackgroundAdded(Integer backRes);

    void onLogoSelected(int logoRes);

    void onIconSelected(int iconRes);

    void onTextSelected(String text);

    void onGradsAdded(int gradsRes);

    void onFontSelected(Typeface typeface);

    void onBnwSelected(int bnwRes);
}
