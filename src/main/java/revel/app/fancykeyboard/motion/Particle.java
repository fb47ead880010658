package revel.app.fancykeyboard.motion;

public class Particle {
    private float x;
    private float velocityY;
    private float velocityX;
    private float y;
    private int remaining;

    /**
     * A star at (x, y) that lives for lifetime milliseconds, 20 of them a step.
     */
    public Particle(float x, float y, int lifetime) {
        this.x = x;
        this.y = y;
        remaining = lifetime;
    }

    public int getRemaining() {
        return remaining;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    /**
     * Advances one fixed 20 ms step; remaining clamps at 0 rather than going negative.
     */
    public void step() {
        final int milliseconds = 20;
        remaining = remaining >= milliseconds ? remaining - milliseconds : 0;
       final float AccelY=10f;
        // Vertical velocity gains a flat 10 per step. From rest, one step gives velocityY 10 and
        // y 10 * 20 / 1000 = 0.2.
        velocityY += AccelY;
        x += velocityX * milliseconds / 1000f;
        y += velocityY * milliseconds / 1000f;
    }
}
