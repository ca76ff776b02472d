/*
 * Each nested dialog in this file lets the user pick one kind of item for the logo editor: text, a
 * font, a background image, a gradient, a text or background color, or a logo. Every constructor
 * builds an untitled window with a transparent background, loads its layout and wires its click
 * handlers. The caller creates the dialog, hands it a listener through the matching setter, then
 * shows it. A choice is reported by calling the listener, and every dialog except the two color
 * pickers closes right after. The handlers call the listener without a null check, so the setter
 * must run before the user can pick anything.
 */
package alnelin.logomaker;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Toast;

import com.larswerkman.holocolorpicker.ColorPicker;
import com.larswerkman.holocolorpicker.OpacityBar;
import com.larswerkman.holocolorpicker.SVBar;

public class Dialogs extends Activity {

    /**
     * Collects one line of text. Confirming sends it to the listener and closes the dialog, while
     * empty input shows a toast and keeps it open.
     */
    static class AddTextDialog extends Dialog {

        /**
         * Null until setOnTextAddedListener runs, and the enter handler calls it unconditionally.
         */
        OnComponentAddedListener onTextAddedListener;

        public AddTextDialog(@NonNull final Context context) {
            super(context);
            // Window features must be requested before setContentView, because Android refuses
            // feature requests once content has been added.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.text_input_layout);
            // The transparent window background lets the layout's own shape show, without the
            // default dialog frame behind it.
            this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            final Button enterTextBtn = findViewById(R.id.enterTextBtn);
            Button cancelBtn = findViewById(R.id.cancelBtn);


            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });

            enterTextBtn.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View v) {
                    // The field is read at click time, so the current contents are used rather
                    // than whatever was there when the dialog was built.
                    EditText editField = findViewById(R.id.input);
                    String entText = editField.getText().toString();
                    // For example, "" has length 0 and only shows the toast, while " " has length
                    // 1 and is sent as is; whitespace is not trimmed.
                    if (entText.length() < 1) {
                        Toast.makeText(context, "Enter Text .....", Toast.LENGTH_SHORT).show();
                    } else if (entText.length() >= 1) {
                        onTextAddedListener.onTextSelected(entText);
                        dismiss();

                    }
                }
            });
        }


        /**
         * Takes an Editor but stores it as OnComponentAddedListener, which Editor implements.
         */
        public void setOnTextAddedListener(Editor editor) {
            this.onTextAddedListener = editor;
        }
    }

    /**
     * Two buttons choose which font list fills a single ListView. Tapping a row loads that font
     * file from assets as a Typeface, passes it to the listener and closes the dialog.
     */
    static class AddFontDialog extends Dialog {
        OnComponentAddedListener onFontAddedListener;
        /**
         * One list is shared by both font sets. Each button replaces both the adapter and the item
         * listener, so the last button tapped decides which array a row position indexes.
         */
        ListView listView;

        public AddFontDialog(@NonNull final Context context) {
            super(context);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.font_pop);
            this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            listView = findViewById(R.id.listView);
            Button btn2d = findViewById(R.id.btn_2d_fonts);
            Button btn3d = findViewById(R.id.btn_3d_fonts);

            btn2d.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Type 0 makes FontPop draw its rows from the 2D array, and the item listener
                    // below indexes that same array, so the row tapped and the font loaded match.
                    listView.setAdapter(new FontPop(getContext(), Constants.font2dRec, 0));

                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // Entries are paths relative to the assets folder, and a new Typeface
                            // is built on every tap.
                            Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), Constants.font2dRec[position]);
                            onFontAddedListener.onFontSelected(typeface);
                            dismiss();

                        }
                    });
                }
            });

            btn3d.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Type 1 selects the 3D array both for the adapter and for the lookup that
                    // follows.
                    listView.setAdapter(new FontPop(getContext(), Constants.fonts3dRes, 1));
                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), Constants.fonts3dRes[position]);
                            onFontAddedListener.onFontSelected(typeface);
                            dismiss();
                        }
                    });

                }
            });


        }

        public void setOnFontAddedListener(Editor editor) {
            this.onFontAddedListener = editor;
        }
    }


    /**
     * Shows the drawable resource ids in Constants.bnw_rec as a grid. Tapping a cell sends the id
     * at that position to onBnwSelected and closes the dialog.
     */
    static class AddBnwDialog extends Dialog {

        OnComponentAddedListener onBnwAddedListener;
        GridView gridView;

        public AddBnwDialog(@NonNull Context context) {
            super(context);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            setContentView(R.layout.back_pop);

            gridView = findViewById(R.id.grid);
            gridView.setAdapter(new BackPopAdapter(getContext(), Constants.bnw_rec));

            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The position indexes the same array that was given to BackPopAdapter, which
                    // keeps the cell tapped and the id sent aligned.
                    onBnwAddedListener.onBnwSelected(Constants.bnw_rec[position]);
                    dismiss();
                }
            });
        }

        public void setOnBnwAddedListener(Editor editor) {
            this.onBnwAddedListener = editor;

        }
    }

    /**
     * Uses the same grid layout as AddBnwDialog but with Constants.grads, and reports the choice
     * through onGradsAdded.
     */
    static class AddGradsDialog extends Dialog {

        OnComponentAddedListener onGradsAddedListener;
        GridView gridView;

        public AddGradsDialog(@NonNull Context context) {
            super(context);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.back_pop);
            this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            gridView = findViewById(R.id.grid);
            gridView.setAdapter(new BackPopAdapter(getContext(), Constants.grads));

            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    onGradsAddedListener.onGradsAdded(Constants.grads[position]);
                    dismiss();
                }
            });
        }

        public void setOnGradsAddedListener(Editor editor) {
            this.onGradsAddedListener = editor;

        }
    }

    /**
     * Color wheel with saturation/value and opacity bars. Each color change is forwarded to the
     * listener at once, so the selected text recolors live while the user drags; the OK button
     * only closes the dialog.
     */
    static class AddColorDialog extends Dialog implements ColorPicker.OnColorChangedListener, View.OnClickListener{


        /**
         * Unlike the item dialogs, this one reports to OnComponentChangeListener, and its setter
         * accepts that interface rather than Editor.
         */
        OnComponentChangeListener onComponentChangeListener;

        public AddColorDialog(@NonNull Context context) {
            super(context);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.color_style_lay);
            this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            final ColorPicker colorPicker = findViewById(R.id.color_picker);
            SVBar svBar = findViewById(R.id.svbar);
            OpacityBar opacityBar = findViewById(R.id.opacitybar);
            // Attaching the bars to the picker makes their adjustments part of the picker's color,
            // so moving them also fires onColorChanged.
            colorPicker.addSVBar(svBar);
            colorPicker.addOpacityBar(opacityBar);
            colorPicker.getColor();
            // Nothing is sent when the dialog opens; the listener first hears from it on the first
            // change.
            colorPicker.setOnColorChangedListener(this);
            findViewById(R.id.okBtn).setOnClickListener(this);
        }

        public void setOnColorChangeListener(OnComponentChangeListener editor) {
             this.onComponentChangeListener = editor;
        }

        @Override
        public void onColorChanged(int color) {
            onComponentChangeListener.onColorChanged(color);
        }

        /**
         * okBtn is the only view given this click listener, so any click here means OK.
         */
        @Override
        public void onClick(View view) {
            dismiss();
        }
    }


    /**
     * Same layout and wiring as AddColorDialog, but each change goes to onBackColorChanged, so the
     * choice colors the drawing space background instead of the text.
     */
    static class AddBackColorDialog extends Dialog implements ColorPicker.OnColorChangedListener, View.OnClickListener {

        OnComponentChangeListener onComponentChangeListener;

        public AddBackColorDialog(@NonNull Context context) {
            super(context);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.color_style_lay);
            this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            final ColorPicker colorPicker = findViewById(R.id.color_picker);
            SVBar svBar = findViewById(R.id.svbar);
            OpacityBar opacityBar = findViewById(R.id.opacitybar);
            colorPicker.addSVBar(svBar);
            colorPicker.addOpacityBar(opacityBar);
            colorPicker.getColor();
            colorPicker.setOnColorChangedListener(this);
            findViewById(R.id.okBtn).setOnClickListener(this);
        }

        public void setOnBackColorChangeListener(OnComponentChangeListener editor) {
            this.onComponentChangeListener = editor;
        }

        @Override
        public void onColorChanged(int color) {
            onComponentChangeListener.onBackColorChanged(color);

        }

        @Override
        public void onClick(View view) {
            this.dismiss();
        }
    }

    /**
     * Grid of the drawable ids in Constants.logos. Tapping one sends it to onLogoAdded, which adds
     * it to the canvas as an image sticker, then closes the dialog.
     */
    static class AddLogoDialog extends Dialog {

        GridView gridView;
        OnComponentAddedListener onLogoAddedListener;

        public AddLogoDialog(@NonNull Context context) {
            super(context);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.back_pop);
            this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            gridView = findViewById(R.id.grid);
            gridView.setAdapter(new BackPopAdapter(getContext(), Constants.logos));

            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    onLogoAddedListener.onLogoAdded(Constants.logos[position]);
                    dismiss();
                }
            });
        }

        public void setOnLogoAddedListener(Editor editor) {
            this.onLogoAddedListener = editor;

        }

    }
}
