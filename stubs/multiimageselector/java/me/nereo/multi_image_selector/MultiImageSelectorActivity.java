// Stands in for MultiImageSelector's picker screen (me.nereo.multi_image_selector, not served): a plain
// list of the images the media store knows, after the preselected ones it doesn't list (multi mode). Single
// mode returns the tapped image; multi mode returns the checked ones (at most the count) on OK. The paths go
// back under "select_result".
package me.nereo.multi_image_selector;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.SparseBooleanArray;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the mode, the count and both path lists from the intent and fills images from the media
 * store, newest first, with no folder grouping. It then builds a list view in code, without the
 * library's camera tile or folder picker.
 */
public class MultiImageSelectorActivity extends Activity {

    public static final String EXTRA_RESULT = "select_result";
    public static final String EXTRA_SELECT_COUNT = "max_select_count";
    public static final String EXTRA_SELECT_MODE = "select_count_mode";
    public static final String EXTRA_DEFAULT_SELECTED_LIST = "default_list";
    public static final String EXTRA_EXCLUDED_LIST = "excluded_list";
    public static final int MODE_SINGLE = 0;
    public static final int MODE_MULTI = 1;

    private final ArrayList<String> images = new ArrayList<>();
    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        boolean single = intent.getIntExtra(EXTRA_SELECT_MODE, MODE_MULTI) == MODE_SINGLE;
        int maxCount = intent.getIntExtra(EXTRA_SELECT_COUNT, 9);
        List<String> origin = intent.getStringArrayListExtra(EXTRA_DEFAULT_SELECTED_LIST);
        List<String> excluded = intent.getStringArrayListExtra(EXTRA_EXCLUDED_LIST);
        loadImages(excluded);
        if (!single && origin != null) {
            // Preselected paths the media store doesn't list (photos kept from the server) head the list, checked.
            int at = 0;
            for (String path : origin) {
                if (!images.contains(path)) images.add(at++, path);
            }
        }

        listView = new ListView(this);
        listView.setChoiceMode(single ? ListView.CHOICE_MODE_NONE : ListView.CHOICE_MODE_MULTIPLE);
        listView.setAdapter(new ArrayAdapter<>(this, single ? android.R.layout.simple_list_item_1
                : android.R.layout.simple_list_item_multiple_choice, images));
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(listView, new LinearLayout.LayoutParams(-1, 0, 1f));
        if (single) {
            listView.setOnItemClickListener((parent, view, position, id) -> finishWith(images.get(position)));
        } else {
            if (origin != null) {
                for (String path : origin) {
                    int i = images.indexOf(path);
                    if (i >= 0) listView.setItemChecked(i, true);
                }
            }
            listView.setOnItemClickListener((parent, view, position, id) -> {
                // The cap works by unchecking the tap that pushes the count past maxCount, with no
                // notice, where the library shows a limit message; at count 9, a tenth tap is
                // undone at once.
                if (listView.getCheckedItemCount() > maxCount) listView.setItemChecked(position, false);
            });
            Button ok = new Button(this);
            ok.setText(android.R.string.ok);
            ok.setOnClickListener(v -> finishWith(checkedPaths()));
            root.addView(ok, new LinearLayout.LayoutParams(-1, -2));
        }
        setContentView(root);
    }

    private void loadImages(List<String> excluded) {
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path != null && (excluded == null || !excluded.contains(path))) images.add(path);
            }
        }
    }

    private String[] checkedPaths() {
        List<String> paths = new ArrayList<>();
        SparseBooleanArray checked = listView.getCheckedItemPositions();
        for (int i = 0; i < checked.size(); i++) {
            if (checked.valueAt(i)) paths.add(images.get(checked.keyAt(i)));
        }
        return paths.toArray(new String[0]);
    }

    private void finishWith(String... paths) {
        ArrayList<String> result = new ArrayList<>();
        for (String p : paths) result.add(p);
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(EXTRA_RESULT, result));
        finish();
    }
}
