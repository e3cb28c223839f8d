/*
 * Runs the photo-mixing screen, which stacks two draggable image layers inside one frame: the
 * user's photo, taken from the static bitmap in Common1, and a couple picture whose drawable id
 * arrives in the launching intent. A single onClick routes every tap by view id, including toolbar
 * buttons, couple-picture tiles, effect tiles and the font labels in the add-text dialog. Effects
 * always start from the unmodified photo held in src and replace what the photo layer shows. Added
 * text becomes a further draggable label inside the same frame. Save and share render the frame's
 * drawing cache to a JPEG under external storage. Common1.selectedbitmap must be set before this
 * screen starts, or src stays null and no layer gets a drag listener.
 */
package example.couple.photomixer;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.PopupMenu;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import example.couple.photomixer.classes.ColorPickerDialog;
import example.couple.photomixer.classes.ColorPickerOld;
import example.couple.photomixer.classes.Common1;
import example.couple.photomixer.classes.ImageFilters;
import example.couple.photomixer.classes.MultiTouchListener;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Random;

/**
 * The activity is registered as the click listener on its own buttons and also on the dialog's
 * font labels, so one onClick serves both the main screen and the add-text dialog.
 */
public class CEActivity extends AppCompatActivity implements View.OnClickListener, ColorPickerOld.OnColorChangedListener {
    ImageView imgviewfile;
    ImageView editimageview, coupleimageview;
    ImageView imgFilter;
    ImageView imgSave, imgShare, imgtext;
    LinearLayout llEffects, llCouple;
    /**
     * The photo every effect is applied to; it is never overwritten, so effects replace one
     * another instead of stacking.
     */
    Bitmap src;
    ImageView extra, rating, viewmorefromdev;
    ProgressDialog progressDialog;
    /**
     * Asset file name of the font last tapped in the add-text dialog; empty means the label keeps
     * the default typeface. Being a field, it carries over into later dialogs.
     */
    String selectedFonts = "";
    /**
     * Color picked in the text dialog and given to the added text; 0 until one is picked.
     */
    int colorCode = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ce);
        getSupportActionBar().hide();
        // Views are bound only after setContentView, since findViewById searches the layout that
        // call inflated.
        initializeControl();

    }

    private void initializeControl() {
        // One dialog is built here and reused by save, share and every effect, each of which shows
        // and then dismisses it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage("Please Wait");

        coupleimageview = (ImageView) findViewById(R.id.coupleimageview);
        editimageview = (ImageView) findViewById(R.id.editimageview);
        imgFilter = (ImageView) findViewById(R.id.imgFilter);
        imgFilter.setOnClickListener(CEActivity.this);

        imgviewfile = (ImageView) findViewById(R.id.imgviewfile);
        imgviewfile.setOnClickListener(CEActivity.this);

        imgSave = (ImageView) findViewById(R.id.imgSave);
        imgSave.setOnClickListener(CEActivity.this);

        imgShare = (ImageView) findViewById(R.id.imgShare);
        imgShare.setOnClickListener(CEActivity.this);

        imgtext = (ImageView) findViewById(R.id.imgtext);
        imgtext.setOnClickListener(CEActivity.this);


        extra = (ImageView) findViewById(R.id.extra);
        extra.setOnClickListener(CEActivity.this);

        rating = (ImageView) findViewById(R.id.rating);
        rating.setOnClickListener(CEActivity.this);

        viewmorefromdev = (ImageView) findViewById(R.id.viewmorefromdev);
        viewmorefromdev.setOnClickListener(CEActivity.this);

        Intent i = getIntent();
        // A missing extra and a value of 0 both leave the couple layer as the layout defines it,
        // since 0 is never a valid resource id.
        if (i.hasExtra(Common1.CoupleResourceID)) {
            int resourceid = i.getIntExtra(Common1.CoupleResourceID, 0);
            if (resourceid != 0) {
                coupleimageview.setImageResource(resourceid);
            }
        }


        // Both layers get drag listeners only when a photo was handed over, so without one the
        // couple picture cannot be moved either.
        if (Common1.selectedbitmap != null) {
            editimageview.setImageBitmap(Common1.selectedbitmap);
            // src refers to the same bitmap object Common1 holds, not to a copy.
            src = Common1.selectedbitmap;
            editimageview.setOnTouchListener(new MultiTouchListener());
            coupleimageview.setOnTouchListener(new MultiTouchListener());

        }

        llEffects = (LinearLayout) findViewById(R.id.llEffectsLayout);
        llCouple = (LinearLayout) findViewById(R.id.llCoupleLayout);

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_ce, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // Returning true marks the settings item as handled, though no action is taken for it.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * Only MEDIA_MOUNTED counts as writable; read-only or unmounted states return false, which
     * sends save to its error toast and makes share do nothing.
     */
    public boolean isExternalStorageWritable() {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return true;
        }
        return false;
    }


    @Override
    public void onClick(View v) {
        // A new filter helper is made on every click.
        ImageFilters imageFilters = new ImageFilters();
        // Most ids are handled in this switch, but most effect ids fall through it and are matched
        // by the if chain after it. Every click passes through both, and each id is matched in
        // only one of them.
        switch (v.getId()) {

            case R.id.rating:
                final String appPackageName = this.getPackageName(); // getPackageName() from Context or Activity object
                try {
                    // The store app's market scheme is tried first; if no app can handle it, the
                    // same page opens through its web address.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }
                break;
            case R.id.viewmorefromdev:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=SampleStudio")));
                break;
            case R.id.extra:
                //creating a popup menu
                PopupMenu popup = new PopupMenu(this, extra);
                //inflating menu from xml resource
                popup.getMenuInflater().inflate(R.menu.menu_couple, popup.getMenu());
                //adding click listener
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // A toast with the item title appears for every item before the
                        // item-specific action.
                        Toast.makeText(CEActivity.this, "You Clicked : " + item.getTitle() , Toast.LENGTH_SHORT).show();

                        if(item.getItemId() == R.id.action_share){
                            // Shares a plain-text message that carries this app's store link built
                            // from its package name; any failure while starting the chooser is
                            // dropped silently.
                            try {
                                Intent i = new Intent(Intent.ACTION_SEND);
                                i.setType("text/plain");
                                i.putExtra(Intent.EXTRA_SUBJECT, "Couple Photo");
                                String sAux = "\nPlease Download Couple Photo App from Google Play Store\n\n";
                                sAux = sAux + "https://play.google.com/store/apps/details?id=" + CEActivity.this.getPackageName() + " \n\n";
                                i.putExtra(Intent.EXTRA_TEXT, sAux);
                                CEActivity.this.startActivity(Intent.createChooser(i, "Select"));
                            } catch(Exception e) {
                            }
                    }

                    // This item opens a web page in whatever app handles the link.
                    if(item.getItemId() == R.id.action_facebook){
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/sampledeveloperpage")));
                        }
                        // Returning true tells the popup that the click was consumed.
                        return true;
                    }
                });
                //displaying the popup
                popup.show();
                break;
            case R.id.imgFilter:
                // Switches the bottom panel from the couple-picture list to the effects list.
                llCouple.setVisibility(View.GONE);
                llEffects.setVisibility(View.VISIBLE);
                break;
            case R.id.imgtext:

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                LayoutInflater inflater = this.getLayoutInflater();
                // The dialog layout is inflated with no parent because the AlertDialog attaches it
                // as its content view.
                View view = inflater.inflate(R.layout.select_text, null);
                new ColorPickerOld(CEActivity.this, CEActivity.this, "", Color.BLACK, Color.WHITE);

                final View color = view.findViewById(R.id.color);

                // Each font label's tag holds its asset file name, which the font case of onClick
                // copies into selectedFonts. That is how a tap inside the dialog picks the font.
                TextView font1 = (TextView) view.findViewById(R.id.font1);
                Typeface font = Typeface.createFromAsset(getAssets(), "BILLY ARGEL TRIAL___.otf");
                font1.setTag("BILLY ARGEL TRIAL___.otf");
                font1.setTypeface(font);
                font1.setOnClickListener(CEActivity.this);

                TextView font2 = (TextView) view.findViewById(R.id.font2);
                font = Typeface.createFromAsset(getAssets(), "CFGreenMonster-Regular.ttf");
                font2.setTag("CFGreenMonster-Regular.ttf");
                font2.setTypeface(font);
                font2.setOnClickListener(CEActivity.this);

                TextView font3 = (TextView) view.findViewById(R.id.font3);
                font = Typeface.createFromAsset(getAssets(), "KGATeenyTinyFont.ttf");
                font3.setTag("KGATeenyTinyFont.ttf");
                font3.setTypeface(font);
                font3.setOnClickListener(CEActivity.this);

                TextView font4 = (TextView) view.findViewById(R.id.font4);
                font = Typeface.createFromAsset(getAssets(), "orange juice 2.0.ttf");
                font4.setTag("orange juice 2.0.ttf");
                font4.setTypeface(font);
                font4.setOnClickListener(CEActivity.this);

                TextView font5 = (TextView) view.findViewById(R.id.font5);
                font = Typeface.createFromAsset(getAssets(), "Starjedi.ttf");
                font5.setTag("Starjedi.ttf");
                font5.setTypeface(font);
                font5.setOnClickListener(CEActivity.this);

                final TextView text = (TextView) view.findViewById(R.id.editData);
                final SeekBar bar = (SeekBar) view.findViewById(R.id.sbFontsize);

                // The colour swatch opens a picker. The chosen colour both repaints the swatch and
                // is stored in colorCode for the label made on Ok.
                color.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ColorPickerDialog colorPicker = new ColorPickerDialog(
                                CEActivity.this,
                                0,
                                new ColorPickerDialog.OnColorSelectedListener() {

                                    @Override
                                    public void onColorSelected(int c) {
                                        Log.v("TAG", "Color Selected");
                                        color.setBackgroundColor(c);
                                        // Kept in a field so the Ok handler, which runs later, can
                                        // read it.
                                        colorCode = c;

                                    }
                                });

                        colorPicker.show();
                    }
                });

                builder.setView(view)
                        // Add action buttons
                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                // The new label takes the chosen font, the picked color and the
                                // seek bar's size.
                                TextView t = new TextView(CEActivity.this);
                                if (!selectedFonts.isEmpty()) {
                                    t.setTypeface(Typeface.createFromAsset(getAssets(), selectedFonts));
                                }
                                // A picked colour whose int value is 0 (fully transparent black)
                                // is treated as nothing picked, and the label keeps its default
                                // colour.
                                if (colorCode != 0) {
                                    t.setTextColor(colorCode);
                                }
                                // The seek bar progress is taken as the size in scaled pixels, so
                                // a progress of 30 gives 30sp text and a progress of 0 gives
                                // zero-size text.
                                t.setTextSize(bar.getProgress());
                                t.setText(text.getText() == null ? "" : text.getText());

                                // The label is added to the same frame that save and share
                                // capture, so it ends up in the exported image and can be dragged
                                // like the layers.
                                FrameLayout f = (FrameLayout) findViewById(R.id.frame);
                                t.setOnTouchListener(new MultiTouchListener());
                                f.addView(t);

                            }
                        })
                        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            // Cancel only closes the dialog. The font and colour picked so far
                            // stay in their fields.
                            public void onClick(DialogInterface dialog, int id) {

                            }
                        });
                builder.create().show();


                break;
            case R.id.imgSave:
                // The button first checks that external storage is mounted and writable.
                if (isExternalStorageWritable()) {

                    progressDialog.show();
                    // Capture the whole frame, meaning both image layers plus any added text, as
                    // it is currently drawn on screen.
                    FrameLayout savedImage = (FrameLayout) findViewById(R.id.frame);
                    savedImage.setDrawingCacheEnabled(true);
                    savedImage.buildDrawingCache();
                    // This can be null for a frame that has not been laid out yet. The catch around
                    // compress then handles the exception it throws.
                    Bitmap bm = savedImage.getDrawingCache();
                    try {
                        String root = Environment.getExternalStorageDirectory().toString();

                        File myDir = new File(root + "/Couple_Photo");
                        myDir.mkdirs();
                        Random generator = new Random();
                        int n = 10000;
                        // The name comes from a random number between 0 and 9999; a number whose
                        // file already exists is drawn again, so no earlier saved image is lost.
                        n = generator.nextInt(n);
                        String fname = "Image-" + n + ".jpg";
                        File file = new File(myDir, fname);
                        while (file.exists()) {
                            fname = "Image-" + generator.nextInt(10000) + ".jpg";
                            file = new File(myDir, fname);
                        }
                        // The stream is closed by try-with-resources. The success toast appears
                        // only if compressing at quality 90 did not throw, and failures are only
                        // logged.
                        try (FileOutputStream out = new FileOutputStream(file)) {
                            bm.compress(Bitmap.CompressFormat.JPEG, 90, out);
                            out.flush();
                            Toast.makeText(CEActivity.this, "Image Save Successfully", Toast.LENGTH_LONG).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Reached on both the success path and the failure path, because both catches
                    // are inside this branch.
                    progressDialog.dismiss();
                } else {
                    // When storage is not writable, nothing is captured and only this message
                    // appears.
                    Toast.makeText(CEActivity.this, "No Storage available", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.imgShare:
                // When storage is not writable, this button does nothing.
                if (isExternalStorageWritable()) {

                    progressDialog.show();
                    FrameLayout savedImage = (FrameLayout) findViewById(R.id.frame);
                    savedImage.setDrawingCacheEnabled(true);
                    savedImage.buildDrawingCache();
                    Bitmap bm = savedImage.getDrawingCache();
                    try {
                        String root = Environment.getExternalStorageDirectory().toString();

                        File myDir = new File(root + "/Couple_Photo");
                        myDir.mkdirs();
                        Random generator = new Random();
                        int n = 10000;
                        n = generator.nextInt(n);
                        // Sharing always writes to one fixed file name, deleting any earlier copy,
                        // so shared images do not pile up next to the saved ones.
                        String fname = "temp.jpg";
                        File file = new File(myDir, fname);
                        if (file.exists()) {
                            file.delete();
                        }
                        try (FileOutputStream out = new FileOutputStream(file)) {
                            bm.compress(Bitmap.CompressFormat.JPEG, 90, out);
                            out.flush();

                        } catch (Exception e) {
                            e.printStackTrace();
                            // Nothing is offered when the file could not be written.
                            throw e;
                        }


                        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                        shareIntent.setType("image/*");
                        // The image is passed as a file URI pointing into the external folder.
                        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
                        startActivity(Intent.createChooser(shareIntent, "Share image using"));
                    } catch (Exception e) {

                    }


                    // Dismissed whether or not the chooser was started, because the outer catch
                    // swallows every failure.
                    progressDialog.dismiss();
                }
                break;
            case R.id.imgviewfile:
                // Opens the screen listing saved files; this activity stays on the back stack.
                Intent i = new Intent(CEActivity.this, ViewFilesActivity.class);
                startActivity(i);
                break;
            // Each couple tile from s1 to s15 swaps the couple layer to the matching drawable and
            // hides the couple list.
            case R.id.s1:
                coupleimageview.setImageResource(R.drawable.c1);
                llCouple.setVisibility(View.GONE);
                break;
            case R.id.s2:
                coupleimageview.setImageResource(R.drawable.c2);
                llCouple.setVisibility(View.GONE);
                break;
            case R.id.s3:
                coupleimageview.setImageResource(R.drawable.c3);
                llCouple.setVisibility(View.GONE);
                break;
            case R.id.s4:
                coupleimageview.setImageResource(R.drawable.c4);
                llCouple.setVisibility(View.GONE);
                break;
            case R.id.s5:
                coupleimageview.setImageResource(R.drawable.c5);
                llCouple.setVisibility(View.GONE);
                break;
            case R.id.s6:
                coupleimageview.setImageResource(R.drawable.c6);
                llCouple.setVisibility(View.GONE);
                break;
            case R.id.s7:
                coupleimageview.setImageResource(R.drawable.c7);
                llCouple.setVisibility(View.GONE);
                break;
            case R.id.s8:
                coupleimageview.setImageResource(R.drawable.c8);
                llCouple.setVisibility(View.GONE);
                break;
            case R.id.s9:
                coupleimageview.setImageResource(R.drawable.c9);
                llCouple.setVisibility(View.GONE);
                break;
            case R.id.s10:
                coupleimageview.setImageResource(R.drawable.c10);
                llCouple.setVisibility(View.GONE);
                break;
            case R.id.s11:
                coupleimageview.setImageResource(R.drawable.c11);
                llCouple.setVisibility(View.GONE);
                break;
            case R.id.s12:
                coupleimageview.setImageResource(R.drawable.c12);
                llCouple.setVisibility(View.GONE);
                break;
            case R.id.s13:
                coupleimageview.setImageResource(R.drawable.c13);
                llCouple.setVisibility(View.GONE);
                break;
            case R.id.s14:
                coupleimageview.setImageResource(R.drawable.c14);
                llCouple.setVisibility(View.GONE);
                break;
            case R.id.s15:
                coupleimageview.setImageResource(R.drawable.c15);
                llCouple.setVisibility(View.GONE);
                break;

            // The black filter is the one effect handled inside the switch. Like the rest, it
            // filters src and shows the result through saveBitmap.
            case R.id.effect_black:
                Bitmap bitmap = imageFilters.applyBlackFilter(src);
                saveBitmap(bitmap, "effect_black");
                break;
            case R.id.font1:
            case R.id.font2:
            case R.id.font3:
            case R.id.font4:
            case R.id.font5:

                // Every TextView in the tapped label's parent is reset to black before the tapped
                // one is highlighted, so only one font shows as selected.
                ViewGroup group = (ViewGroup) v.getParent();
                View leaf;
                for (int i1 = group.getChildCount() - 1; i1 >= 0; i1--) {
                    leaf = group.getChildAt(i1);
                    if (leaf instanceof TextView) {
                        ((TextView) leaf).setTextColor(Color.BLACK);
                    }
                }

                // The tag set when the dialog was built gives the asset name that the Ok handler
                // loads.
                selectedFonts = v.getTag().toString();
                ((TextView)v).setTextColor(getResources().getColor(R.color.colorPrimary));
                break;


        }
        // Each effect runs on the calling thread between showing and dismissing the progress
        // dialog, then shows its result in place of the photo.
        if (v.getId() == R.id.effect_boost_1) {
            progressDialog.show();
            Bitmap bitmap = imageFilters.applyBoostEffect(src, 1, 40);
            saveBitmap(bitmap, "effect_boost_1");
            progressDialog.dismiss();

        } else if (v.getId() == R.id.effect_brightness) {
            progressDialog.show();
            Bitmap bitmap = imageFilters.applyBrightnessEffect(src, 40);
            saveBitmap(bitmap, "effect_brightness");
            progressDialog.dismiss();

        } else if (v.getId() == R.id.effect_color_blueredgreen) {
            progressDialog.show();
            Bitmap bitmap = imageFilters.applyColorFilterEffect(src, 0.5, 0.5, 0.5);
            saveBitmap(bitmap, "effect_combine_channel");
            progressDialog.dismiss();

        } else if (v.getId() == R.id.effect_color_depth_64) {
            progressDialog.show();
            Bitmap bitmap = imageFilters.applyDecreaseColorDepthEffect(src, 64);
            saveBitmap(bitmap, "effect_color_depth_64");
            progressDialog.dismiss();

        } else if (v.getId() == R.id.effect_color_depth_32) {
            progressDialog.show();
            Bitmap bitmap = imageFilters.applyDecreaseColorDepthEffect(src, 32);
            saveBitmap(bitmap, "effect_color_depth_32");
            progressDialog.dismiss();

        } else if (v.getId() == R.id.effect_gamma) {
            progressDialog.show();
            Bitmap bitmap = imageFilters.applyGammaEffect(src, 1.8, 1.8, 1.8);
            saveBitmap(bitmap, "effect_gamma");
            progressDialog.dismiss();

        } else if (v.getId() == R.id.effect_gammalow) {
            progressDialog.show();
            Bitmap bitmap = imageFilters.applyGammaEffect(src, 0.6, 0.6, 0.6);
            saveBitmap(bitmap, "effect_gamma");
            progressDialog.dismiss();

        } else if (v.getId() == R.id.effect_grayscale) {
            progressDialog.show();
            Bitmap bitmap = imageFilters.applyGreyscaleEffect(src);
            saveBitmap(bitmap, "effect_grayscale");
            progressDialog.dismiss();

        } else if (v.getId() == R.id.effect_highlight) {
            progressDialog.show();
            Bitmap bitmap = imageFilters.applyHighlightEffect(src);
            saveBitmap(bitmap, "effect_highlight");
            progressDialog.dismiss();

        } else if (v.getId() == R.id.effect_invert) {
            progressDialog.show();
            Bitmap bitmap = imageFilters.applyInvertEffect(src);
            saveBitmap(bitmap, "effect_invert");
            progressDialog.dismiss();

        } else if (v.getId() == R.id.effect_sepia) {
            progressDialog.show();
            Bitmap bitmap = imageFilters.applySepiaToningEffect(src, 10, 2.45, 2, .01);
            saveBitmap(bitmap, "effect_sepia");
            progressDialog.dismiss();

        } else if (v.getId() == R.id.effect_specia12) {
            progressDialog.show();
            Bitmap bitmap = imageFilters.applySepiaToningEffect(src, 40, 2.45, 2.45, .00);
            saveBitmap(bitmap, "effect_sepia");
            progressDialog.dismiss();

        } else if (v.getId() == R.id.effect_specia1) {
            progressDialog.show();
            Bitmap bitmap = imageFilters.applySepiaToningEffect(src, 20, 2.45, 2, .01);
            saveBitmap(bitmap, "effect_sepia");
            progressDialog.dismiss();

        } else if (v.getId() == R.id.effect_sepia_green) {
            progressDialog.show();
            Bitmap bitmap = imageFilters.applySepiaToningEffect(src, 10, 0.88, 3, 1.43);
            saveBitmap(bitmap, "effect_sepia_green");
            progressDialog.dismiss();

        } else if (v.getId() == R.id.effect_sepia_blue) {
            progressDialog.show();
            Bitmap bitmap = imageFilters.applySepiaToningEffect(src, 10, 1.2, 0.87, 3);
            saveBitmap(bitmap, "effect_sepia_blue");
            progressDialog.dismiss();

        } else if (v.getId() == R.id.effect_smooth) {
            progressDialog.show();
            Bitmap bitmap = imageFilters.applySmoothEffect(src, 200);
            saveBitmap(bitmap, "effect_smooth");
            progressDialog.dismiss();

        }
    }

    /**
     * Shows the given bitmap in the photo layer and closes the effects panel. No file is written,
     * and fileName does not affect the result.
     */
    private void saveBitmap(Bitmap bmp, String fileName) {
        try {
            editimageview.setImageBitmap(bmp);
            llEffects.setVisibility(View.GONE);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Left empty; colours for added text arrive through the ColorPickerDialog listener in the text
     * dialog instead.
     */
    @Override
    public void colorChanged(String key, int color) {

    }

    @Override
    public void onBackPressed() {
        // A first Back press closes whichever bottom panel is open, and only a press with both
        // panels hidden leaves the screen.
        if (llEffects.getVisibility() == View.VISIBLE || llCouple.getVisibility() == View.VISIBLE) {
            llEffects.setVisibility(View.GONE);
            llCouple.setVisibility(View.GONE);
        } else
            super.onBackPressed();
    }


}
