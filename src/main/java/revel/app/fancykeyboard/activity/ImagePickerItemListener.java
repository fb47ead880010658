/*
 * Routes a tap in the image-source list dialog to the camera, to the gallery picker or to closing
 * the dialog, going by the tapped row's label text rather than its position. Camera and gallery
 * are started for a result on the owning activity, and the activity's buttons are re-enabled after
 * every tap.
 */
package revel.app.fancykeyboard.activity;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import dialog.list.ListDialog;
import dialog.list.OnListItemClickListener;

/** Handles camera/gallery/cancel actions from the image-source picker. */
class ImagePickerItemListener implements OnListItemClickListener {
    final Revel_ImagesActivity activity;
    /**
     * Labels must be in the same order as the dialog rows, since position indexes this array; a
     * label matching none of the three strings only re-enables the buttons.
     */
    final String[] items;
    final ListDialog dialog;

    ImagePickerItemListener(Revel_ImagesActivity a, String[] itemLabels, ListDialog d) {
        activity = a;
        items = itemLabels;
        dialog = d;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            if (items[position].equals("Take Photo")) {
                Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The camera is told to write its photo into the static tempPhotoFile; request
                // code 99 marks the camera path and 98 the gallery path when the result returns to
                // the activity.
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(Revel_ImagesActivity.tempPhotoFile));
                activity.startActivityForResult(takePictureIntent, 99);
                dialog.dismiss();
            } else if (items[position].equals("Choose from Library")) {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setType("image/*");
                activity.startActivityForResult(intent, 98);
                dialog.dismiss();
            } else if (items[position].equals("Cancel")) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            // Any exception, such as no app handling the intent, lands here before dismiss(), so
            // the dialog stays open.
            Toast.makeText(activity.getApplicationContext(), "Not Supported Device", Toast.LENGTH_SHORT).show();
        }

        // Return the UI to its interactive state whatever was chosen.
        activity.enableButtons();
    }
}
