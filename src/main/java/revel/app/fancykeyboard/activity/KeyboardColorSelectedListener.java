package revel.app.fancykeyboard.activity;

/**
 * Holds the images activity; the selected color is ignored.
 */
class KeyboardColorSelectedListener implements com.flask.colorpicker.OnColorSelectedListener {
    final Revel_ImagesActivity activity;

    KeyboardColorSelectedListener(Revel_ImagesActivity imagesActivity) {
        this.activity = imagesActivity;
    }

    @Override
    public void onColorSelected(int color) {
    }
}
