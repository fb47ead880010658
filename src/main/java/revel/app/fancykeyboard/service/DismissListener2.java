package revel.app.fancykeyboard.service;

/**
 * Callback that only forwards to dismissPanel on the keyboard service.
 */
class DismissListener2 implements b.d.b.b.n.a_2 {
    final SimpleGreenIME ime;

    DismissListener2(SimpleGreenIME simpleGreenIME) {
        this.ime = simpleGreenIME;
    }

    @Override
    public void a() {
        ime.dismissPanel();
    }
}
