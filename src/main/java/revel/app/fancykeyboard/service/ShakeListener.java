package revel.app.fancykeyboard.service;

import java.util.Random;

import revel.app.fancykeyboard.keypadView.Revel_KeypadKeyboardView;
import revel.app.fancykeyboard.listener.MotionListener;
import revel.app.fancykeyboard.motion.Particle;

/**
 * ShakeListener
 * A shake of the device drops a handful of stars over the keys; the view draws them falling.
 */
class ShakeListener implements MotionListener {
    final SimpleGreenIME ime;
    final Random random = new Random();

    ShakeListener(SimpleGreenIME ime) {
        this.ime = ime;
    }

    @Override
    public void onSpeed(float speed) {
        // anywhere along the keys (a star is 30 px wide), in their upper half, so that they fall
        // over the keys
        for (int i = 0; i < 5; i++) {
            Revel_KeypadKeyboardView.particles.add(new Particle(random.nextFloat() * (ime.keyboardView.getWidth() - 30),
                    random.nextFloat() * ime.keyboardView.getHeight() / 2, 1000));
        }
        ime.keyboardView.invalidate();
    }

    @Override
    public void onVector(float vx, float vy, float vz) {
    }
}
