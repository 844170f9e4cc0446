package unnamed;

/** A cell that monsters do not step on even when it is passable. */
public interface Obstacle {
}
