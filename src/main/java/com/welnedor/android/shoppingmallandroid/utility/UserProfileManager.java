/*
 * Gathers user profile helpers as static methods. The display methods turn profile strings into
 * text or images on the given views. setIcon and getIcon run a pick-and-crop activity under
 * request code 999 and turn its result into a square JPEG file. The edit dialogs pass user choices
 * to the callback interfaces declared at the end. setIcon must run before getIcon so the temporary
 * file starts empty; getIcon then prefers that file and otherwise resolves the picked picture's
 * path through the media store. editLocationDialog rebuilds the shared provinces and cities arrays
 * and resets province and city, which the static getters and setters expose.
 */
package com.welnedor.android.shoppingmallandroid.utility;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.welnedor.android.shoppingmallandroid.R;
import com.welnedor.android.shoppingmallandroid.ui.CJKTextLengthWatcher;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import unnamed.NameEditClickListener;
import unnamed.InviteCodeConfirmListener;
import unnamed.InviteCodeCancelListener;
import unnamed.NameEditCancelListener;
import unnamed.GenderChoiceListener;
import unnamed.EmptyDateSetListener;
import unnamed.BirthdayConfirmListener;
import unnamed.RegionPickerListener;
import unnamed.LocationConfirmListener;
import unnamed.LocationCancelListener;
import unnamed.DefaultPickerListener;

import android.content.DialogInterface;
/**
 * Helpers for the user profile: writes profile values into the given views,
 * picks and crops the user icon, and shows the dialogs used to edit the profile.
 */

public class UserProfileManager {

    /**
     * Province names in loaded order, rebuilt on each editLocationDialog call; index i matches the
     * city array at index i of cities.
     */
    private static String[] provinces;

    /**
     * Parallel to provinces: each element is a String[] of the city names for the province at the
     * same index, so readers must cast.
     */
    private static ArrayList cities;

    /**
     * Set to the first province and its first city whenever the location dialog opens; setProvince
     * and setCity overwrite them.
     */
    private static String province;

    private static String city;

    /**
     * Output file of the last getIcon run that wrote a picture; getIcon's local variable of the
     * same name shadows it, which is why it is qualified with the class name there.
     */
    private static File iconFile;

    /**
     * Both setters return the value they store, so a caller can assign and use it in one
     * expression.
     */
    public static String setProvince(String province) {
        UserProfileManager.province = province;
        return province;
    }

    public static String[] getProvinces() {
        return UserProfileManager.provinces;
    }

    public static String setCity(String city) {
        UserProfileManager.city = city;
        return city;
    }

    public static ArrayList getCities() {
        return UserProfileManager.cities;
    }

    public static String getProvince() {
        return UserProfileManager.province;
    }

    public static String getCity() {
        return UserProfileManager.city;
    }


    /**
     * Only static members are used, so no instance is created.
     */
    private UserProfileManager() {

    }

    /**
     * url must be non-null; any url containing missing_icons_ gets the bundled anonymous icon
     * instead of a load through ImageLoader with the shared userIconOptions. Always returns true.
     */
    public static boolean displayIcon(String url, ImageView view) {
        if (!url.contains("missing_icons_")) {
            ImageLoader.getInstance().displayImage(url, view, Utility.userIconOptions);
        } else {
            view.setImageResource(R.drawable.user_icon_anonymous);
        }
        return true;
    }

    /**
     * Like the other display methods, clears the view and returns false for null or empty input,
     * and returns true otherwise.
     */
    public static boolean displayName(String name, TextView view) {
        if (name != null && name.length() > 0) {
            view.setText(name);
            return true;
        } else {
            view.setText("");
            return false;
        }
    }

    /**
     * Only M and F are mapped to their characters; any other non-empty value leaves the view's
     * current text untouched yet still returns true.
     */
    public static boolean displayGender(String gender, TextView view) {
        if (gender != null && gender.length() > 0) {
            if (gender.equals("M")) {
                view.setText("\u7537");
            } else if (gender.equals("F")) {
                view.setText("\u5973");
            }
            return true;
        } else {
            view.setText("");
            return false;
        }
    }

    /**
     * Expects at least ten characters with the year at positions 0-3, month at 5-6 and day at 8-9.
     * For example, 1990-03-15 gives 1990, 03 and 15, each followed by its suffix character. A
     * shorter string throws StringIndexOutOfBoundsException.
     */
    public static boolean displayBirthday(String birthday, TextView view) {
        if (birthday != null && birthday.length() > 0) {
            view.setText(birthday.substring(0, 4) + "\u5e74"
                    + birthday.substring(5, 7) + "\u6708"
                    + birthday.substring(8, 10) + "\u65e5");
            return true;
        } else {
            view.setText("");
            return false;
        }
    }

    /**
     * Splits at the first slash and puts a space in its place, so A/B becomes A B and A/B/C
     * becomes A B/C; a non-empty value without a slash makes indexOf return -1 and substring
     * throw.
     */
    public static boolean displayLocation(String location, TextView view) {
        if (location != null && location.length() > 0) {
            view.setText(location.substring(0, location.indexOf("/"))
                    + " "
                    + location.substring(location.indexOf("/") + 1));
            return true;
        } else {
            view.setText("");
            return false;
        }
    }


    /**
     * Starting the activity to choose icon from the SD card.
     */
    public static void setIcon(AppCompatActivity activity) {
        // ACTION_PICK on the external images collection; the extras below ask the picker for a 1:1
        // crop scaled to 236 by 236.
        Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");

        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 236);
        intent.putExtra("outputY", 236);

        intent.putExtra("scale", true);
        // The cropped JPEG goes into the temporary file, which getIcon reads back afterwards.
        // Start from an empty temporary file so only this pick's crop is read back.
        getTempIconFile(activity.getApplicationContext()).delete();
        // getTempIconFile recreates the file just deleted, so the picker is handed an existing
        // empty file.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(getTempIconFile(activity.getApplicationContext())));
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());

        // Request code 999 is the value getIcon checks, so the two must stay equal.
        activity.startActivityForResult(intent, 999);
    }

    /**
     * Called from onActivityResult(), used to process returned data from choosing picture for icon
     */
    public static File getIcon(Context context, int requestCode, int resultCode, Intent data) {
        // This local shadows the static field of the same name. Any failure yields a File with an
        // empty path rather than null, so callers test the path or length.
        File iconFile = null;

        switch (requestCode) {
            case 999:
                // A cancelled pick or a missing result Intent skips straight to the empty-path
                // result.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    File tempFile = getTempIconFile(context);
                    // setIcon left the file empty, so a non-zero length shows the crop output was
                    // written.
                    if (tempFile.exists() && tempFile.length() != 0) {
                        // the cropped picture was written to the temporary file
                        iconFile = tempFile;
                    } else {
                        // otherwise look up the path of the picked picture
                        Uri dataUri = data.getData();
                        String[] proj = {MediaStore.Images.Media.DATA};
                        // Resolves the content Uri to a file path through the DATA column; the
                        // cursor is closed in finally even if reading fails, and a missing row
                        // leaves picturePath null.
                        Cursor cursor = context.getContentResolver().query(dataUri, proj, null, null, null);
                        String picturePath = null;
                        if (cursor != null) {
                            try {
                                if (cursor.moveToFirst()) {
                                    int columnIndex = cursor.getColumnIndex(proj[0]);
                                    picturePath = cursor.getString(columnIndex);
                                }
                            } finally {
                                cursor.close();
                            }
                        }
                        if (picturePath != null && picturePath.length() > 0) {
                            // get source Path
                            iconFile = new File(picturePath);
                        }
                    }
                    if (iconFile == null) {
                        // failed to create image file
                        tempFile.delete();
                        return new File("");
                    }
                    // The picture is downsampled and center-cropped to a square before being
                    // re-encoded.
                    Bitmap sourceBitmap = decodeSquareBitmap(iconFile);
                    if (sourceBitmap != null) {
                        try {
                            // getIconFile returns null when external storage is not mounted; then
                            // nothing is written and the method falls through to the empty-path
                            // result.
                            UserProfileManager.iconFile = getIconFile();
                            if (UserProfileManager.iconFile != null) {
                                FileOutputStream out = new FileOutputStream(UserProfileManager.iconFile);
                                sourceBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                                out.flush();
                                out.close();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // Success requires a non-empty output file; in that case the temporary
                        // file is kept, and the next setIcon deletes it.
                        if (UserProfileManager.iconFile != null && UserProfileManager.iconFile.exists()
                                && UserProfileManager.iconFile.length() > 0) {
                            return UserProfileManager.iconFile;
                        }
                    }
                    // Every other outcome removes the temporary file before the empty-path result
                    // is returned.
                    if (tempFile.exists()) {
                        tempFile.delete();
                    }
                }
                // no usable picture was chosen
                iconFile = new File("");
                break;
            // Results for any other request code do not belong to this method and also get the
            // empty-path File.
            default:
                // failed getting icon
                iconFile = new File("");
        }

        return iconFile;
    }


    /**
     * In this dialog, there is only one EditText,
     * and the confirm button listener is inside the NameEditClickListener class
     */
    public static void editNameDialog(Context context, UserProfileManager.NameEditInterface listener) {
        View view = View.inflate(context, R.layout.dialog_textedit, null);

        // set TextLengthWatcher to limit name input length
        EditText editText = (EditText) view.findViewById(R.id.set_missing_info_dialog_name_edittext);
        editText.addTextChangedListener(new CJKTextLengthWatcher(20));

        AlertDialog.Builder dialog = new AlertDialog.Builder(context)
                .setView(view)
                .setTitle("\u8bf7\u8f93\u5165\u6635\u79f0");
        // The confirm listener receives the EditText to read from as well as the callback; the
        // cancel listener gets only the callback.
        dialog.setPositiveButton("\u786e\u8ba4", new NameEditClickListener(editText, listener));
        dialog.setNegativeButton("\u53d6\u6d88", new NameEditCancelListener(listener));
        dialog.show();
    }


    /**
     * Choose Gender, in this case the gender value are text 男 and 女
     */
    public static void editGenderDialog(Context context, UserProfileManager.GenderEditInterface listener) {
        // Entries are shown in this order, so the choice listener sees index 0 for the first and 1
        // for the second.
        final String[] genderEntry = {
                "\u7537",
                "\u5973"};
        // init all to false
        boolean[] genderChecked = {false, false};

        AlertDialog.Builder dialog = new AlertDialog.Builder(context)
                .setTitle("\u8bf7\u9009\u62e9\u6027\u522b");

        // Only the choice listener is attached; no positive or negative button is set.
        dialog.setMultiChoiceItems(genderEntry, genderChecked, new GenderChoiceListener(listener));
        dialog.show();
    }


    /**
     * Pick Birthday
     */
    public static void editBirthdayDialog(Context context, UserProfileManager.BirthdayEditInterface listener) {
        // The picker opens on today's date; Calendar.MONTH is zero-based, which is the form
        // DatePickerDialog expects.
        Calendar c = Calendar.getInstance();
        c.setTime(new Date());
        // EmptyDateSetListener fills the constructor's listener slot; the positive button set
        // below replaces the default one and is given the DatePicker to read the date from.
        DatePickerDialog dialog = new DatePickerDialog(context,
                new EmptyDateSetListener(),
                c.get(java.util.Calendar.YEAR),
                c.get(java.util.Calendar.MONTH),
                c.get(Calendar.DAY_OF_MONTH));
        DatePicker datePicker = dialog.getDatePicker();
        // The upper bound is the current time, so a future birthday cannot be picked.
        datePicker.setMaxDate(new Date().getTime());
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, "\u786e\u8ba4",
                new BirthdayConfirmListener(listener, datePicker));
        // DatePickerDialog itself implements DialogInterface.OnClickListener, so the cancel button
        // uses the dialog's own handling.
        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "\u53d6\u6d88", dialog);
        dialog.show();
    }


    /**
     * Pick location
     */

    public static void editLocationDialog(Context context, UserProfileManager.LocationEditInterface listener) {
        // Fresh lists on every call, so the static provinces and cities reflect the latest load
        // from JsonFileLoader.
        cities = new ArrayList();
        ArrayList provinceName = new ArrayList();
        JsonFileLoader.getInstance().loadJSONFromAsset(context);
        ArrayList data = JsonFileLoader.getInstance().getList();
        if (data != null && data.size() > 0) {
            for (Object object : data) {
                // Each collection adds one province name and a String[] of its cities at the same
                // position, keeping the two lists parallel.
                JsonFileLoader.CityCollection city = (JsonFileLoader.CityCollection) object;
                provinceName.add(city.provinceName);
                String joy[] = new String[city.citiesName.size()];
                city.citiesName.toArray(joy);
                cities.add(joy);
            }
        } else {
            // With no data the arrays stay empty, and the picker setup below reads element 0 and
            // throws; it needs at least one province with at least one city.
            Log.e("UserActivity", "initLocationList Error");
        }
        provinces = new String[provinceName.size()];
        provinceName.toArray(provinces);

        View view = View.inflate(context, R.layout.dialog_picker, null);

        NumberPicker left = (NumberPicker) view.findViewById(R.id.set_missing_info_dialog_location_left_picker);
        NumberPicker right = (NumberPicker) view.findViewById(R.id.set_missing_info_dialog_location_right_picker);

        // block focus on the children of NumberPicker

        left.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        right.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        // The range is set to match the array length before the names are assigned, since
        // NumberPicker rejects displayed values shorter than its range; the left picker's value is
        // the province index.
        left.setMaxValue(provinces.length - 1);
        left.setMinValue(0);
        left.setDisplayedValues(provinces);
        // set variables to initial values
        province = provinces[0];
        // The city array at index 0 pairs with provinces[0], so both fields start as the first
        // entries the pickers show.
        city = ((String[]) (UserProfileManager.cities.get(0)))[0];
        // The right picker is sized and filled from the first province's city array, matching the
        // left picker's initial value 0.
        right.setMaxValue(((String[]) (UserProfileManager.cities.get(0))).length - 1);
        right.setMinValue(0);
        right.setDisplayedValues((String[]) UserProfileManager.cities.get(0));

        left.setOnValueChangedListener(new RegionPickerListener(right));

        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setView(view)
                .setTitle("\u8bf7\u9009\u62e9\u5730\u533a");
        // Both button listeners receive the same callback object; neither is given the pickers.
        builder.setNegativeButton("\u53d6\u6d88", new LocationCancelListener(listener))
                .setPositiveButton("\u786e\u5b9a", new LocationConfirmListener(listener));
        builder.create()
                .show();
        right.setOnValueChangedListener(new DefaultPickerListener());
    }

    public static void editInviteCodeDialog(Context context, UserProfileManager.InviteCodeEditInterface listener) {
        View view = View.inflate(context, R.layout.dialog_editinvitecode, null);
        EditText editText = (EditText) view.findViewById(R.id.set_missing_info_dialog_invite_code_edittext);

        AlertDialog.Builder dialog = new AlertDialog.Builder(context)
                .setView(view)
                .setTitle("\u8bf7\u8f93\u5165\u63a8\u8350\u7801");

        // As in editNameDialog, the confirm listener gets the EditText and the callback, and the
        // cancel listener only the callback.
        dialog.setPositiveButton("\u786e\u8ba4", new InviteCodeConfirmListener(editText, listener));
        dialog.setNegativeButton("\u53d6\u6d88", new InviteCodeCancelListener(listener));
        dialog.show();
    }


    /**
     * Uses the same file name in both places: the external storage root when mounted, otherwise
     * the app's private files directory. createNewFile makes an empty file only if none exists,
     * and its IOException is ignored, so the returned file may not exist.
     */
    private static File getTempIconFile(Context context) {
        File iconFile;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            iconFile = new File(Environment.getExternalStorageDirectory(), "temporary_holder.jpg");
            try {
                iconFile.createNewFile();
            } catch (IOException e) {
            }
        } else {
            iconFile = new File(context.getFilesDir() + File.separator + "temporary_holder.jpg");
            try {
                iconFile.createNewFile();
            } catch (IOException e) {
            }
        }
        return iconFile;
    }

    /**
     * Unlike getTempIconFile there is no internal fallback: without mounted external storage it
     * returns null, which getIcon checks.
     */
    private static File getIconFile() {
        File iconFile = null;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            iconFile = new File(Environment.getExternalStorageDirectory(), "usericon.jpg");
            try {
                iconFile.createNewFile();
            } catch (IOException e) {
            }
        }
        return iconFile;
    }

    /**
     * Returns a square bitmap, or null when the file is missing or cannot be decoded.
     */
    private static Bitmap decodeSquareBitmap(File src) {
        Bitmap sourceBitmap = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // A bounds-only pass reads outWidth and outHeight without allocating pixels, so the
            // sample size can be chosen before the real decode.
            options.inJustDecodeBounds = true;
            FileInputStream fis1 = new FileInputStream(src);
            BitmapFactory.decodeStream(fis1, null, options);
            try {
                fis1.close();
            } catch (IOException e) {
            }
            final int AVATAR_REQUIRED_SIZE = 160;
            int width_tmp = options.outWidth, height_tmp = options.outHeight;
            // Doubles the power-of-two sample size while halving again would keep both sides at
            // least 160. For 1000 by 800, scale 1 gives 500 and 400, scale 2 gives 250 and 200,
            // and scale 4 gives 125, so it stops at 4 and decodes about 250 by 200. If the bounds
            // pass failed, the -1 sizes stop the loop at 1.
            int scale = 1;
            while (true) {
                if (width_tmp / scale / 2 < AVATAR_REQUIRED_SIZE
                        || height_tmp / scale / 2 < AVATAR_REQUIRED_SIZE) {
                    break;
                }
                scale *= 2;
            }
            BitmapFactory.Options options2 = new BitmapFactory.Options();
            options2.inSampleSize = scale;
            // A new stream is opened because the first one was consumed and closed by the bounds
            // pass.
            FileInputStream fis2 = new FileInputStream(src);
            sourceBitmap = BitmapFactory.decodeStream(fis2, null, options2);
            try {
                fis2.close();
            } catch (IOException e) {
            }
            if (sourceBitmap == null) {
                return null;
            }
            // crop the center square out of the picture
            if (sourceBitmap.getWidth() != sourceBitmap.getHeight()) {
                if (sourceBitmap.getWidth() > sourceBitmap.getHeight()) {
                    sourceBitmap = Bitmap.createBitmap(sourceBitmap,
                            (int) sourceBitmap.getWidth() / 2 - (int) sourceBitmap.getHeight() / 2,
                            0, sourceBitmap.getHeight(), sourceBitmap.getHeight());
                } else {
                    sourceBitmap = Bitmap.createBitmap(sourceBitmap, 0,
                            (int) sourceBitmap.getHeight() / 2 - (int) sourceBitmap.getWidth() / 2,
                            sourceBitmap.getWidth(), sourceBitmap.getWidth());
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
        return sourceBitmap;
    }

/**
 * Callback for editGenderDialog, handed to GenderChoiceListener.
 */
public static interface GenderEditInterface {
    void onMale(DialogInterface dialog, int id, boolean isChecked);

    void onFemale(DialogInterface dialog, int id, boolean isChecked);
}

/**
 * Callback for editLocationDialog, shared by its confirm and cancel listeners.
 */
public static interface LocationEditInterface {
    void onConfirm(DialogInterface dialog, int id, String str1, String str2);

    void onCancel(DialogInterface dialog, int id);
}

/**
 * Callback for editInviteCodeDialog, passed to both InviteCodeConfirmListener and
 * InviteCodeCancelListener.
 */
public static interface InviteCodeEditInterface {

    void onConfirm(DialogInterface dialog, int id, String editText);

    void onCancel(DialogInterface dialog, int id);
}

/**
 * Callback for editNameDialog, given to NameEditClickListener and NameEditCancelListener.
 */
public static interface NameEditInterface {

    void onConfirm(DialogInterface dialog, int id, String editText);

    void onCancel(DialogInterface dialog, int id);
}

/**
 * Callback for editBirthdayDialog, passed with the DatePicker to BirthdayConfirmListener; it has
 * no cancel method because the negative button is handled by the dialog itself.
 */
public static interface BirthdayEditInterface {
    void onSelect(DatePicker v, int year, int month, int day);
}
}
