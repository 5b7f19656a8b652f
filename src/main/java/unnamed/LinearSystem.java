package unnamed;

/** A system of linear constraints that a TaggedHolder (kind 11) reads its rows from. */
public class LinearSystem {
}
