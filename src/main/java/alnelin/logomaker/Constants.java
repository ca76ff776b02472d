/*
 * Static tables for the editor's dialogs: font asset paths and drawable ids, where the tapped grid
 * position is the array index.
 */
package alnelin.logomaker;

/**
 * Font asset paths and drawable ids that the editor's dialogs offer.
 */
public class Constants {

    /**
     * These are paths inside the assets folder. The font dialog's 2D and 3D buttons switch between
     * these two lists.
     */
    public static final String[] font2dRec = {"fonts/2d/DejaVuSansMono.ttf", "fonts/2d/DejaVuSansMono-Oblique.ttf"};
    public static final String[] fonts3dRes = {"fonts/3d/DejaVuSansMono-Bold.ttf", "fonts/3d/DejaVuSansMono-BoldOblique.ttf"};
    public static final int[] grads = {R.drawable.grad_1, R.drawable.grad_2};
    public static final int[] bnw_rec = {R.drawable.bnw_1, R.drawable.bnw_2};
    public static final int[] frames = {R.drawable.frame_1, R.drawable.frame_2};
    public static final int[] logos = {R.drawable.logo_1, R.drawable.logo_2};
}
