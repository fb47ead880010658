package revel.app.fancykeyboard.activity;

/**
 * Holds the images activity; the received theme value is ignored.
 */
class ThemeChangeListener implements b.b.a.g {
    final Revel_ImagesActivity activity;

    ThemeChangeListener(Revel_ImagesActivity imagesActivity) {
        this.activity = imagesActivity;
    }

    @Override
    public void a(int theme) {
    }
}
