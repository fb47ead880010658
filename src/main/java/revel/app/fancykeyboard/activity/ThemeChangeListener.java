package revel.app.fancykeyboard.activity;

/**
 * Holds the images activity; the received theme value is ignored.
 */
class ThemeChangeListener implements com.flask.colorpicker.OnColorSelectedListener {
    final Revel_ImagesActivity activity;

    ThemeChangeListener(Revel_ImagesActivity imagesActivity) {
        this.activity = imagesActivity;
    }

    @Override
    public void onColorSelected(int theme) {
    }
}
