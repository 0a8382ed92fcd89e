/*
 * Empty marker interface; SquareAdapter stores its host as this type.
 */
package app.puzzle.adapter;

public interface PuzzleHost {
}
