package revel.app.fancykeyboard.motion;

public class Particle {
    private float velocityX;
    private float velocityY;
    private float accelX;
    private float offsetY;
    private int remaining;

    /**
     * A star at (x, y) that lives for lifetime milliseconds, 20 of them a step.
     */
    public Particle(float x, float y, int lifetime) {
        velocityX = x;
        offsetY = y;
        remaining = lifetime;
    }

    public int getRemaining() {
        return remaining;
    }

    public float getVelocityX() {
        return velocityX;
    }

    public float getOffsetY() {
        return offsetY;
    }

    /**
     * Advances one fixed 20 ms step; remaining clamps at 0 rather than going negative.
     */
    public void step() {
        final int milliseconds = 20;
        remaining = remaining >= milliseconds ? remaining - milliseconds : 0;
       final float AccelY=10f;
        // Vertical velocity gains a flat 10 per step. From rest, one step gives velocityY 10 and
        // offsetY 10 * 20 / 1000 = 0.2.
        velocityY += AccelY;
        velocityX += accelX * milliseconds / 1000f;
        offsetY += velocityY * milliseconds / 1000f;
    }
}
