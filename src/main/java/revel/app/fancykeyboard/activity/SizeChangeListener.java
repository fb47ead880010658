package revel.app.fancykeyboard.activity;

/**
 * Holds the images activity; the received size value is ignored.
 */
class SizeChangeListener implements com.flask.colorpicker.OnColorSelectedListener {
    final Revel_ImagesActivity activity;

    SizeChangeListener(Revel_ImagesActivity imagesActivity) {
        this.activity = imagesActivity;
    }

    @Override
    public void onColorSelected(int size) {
    }
}
