/*
 * Callback receiving either a single speed value or a three-component vector.
 */
package revel.app.fancykeyboard.listener;

public interface MotionListener {
    void onSpeed(float speed);
    void onVector(float vx, float vy, float vz);
}
