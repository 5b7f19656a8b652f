package unnamed;

/** A function of two arguments: a fold's step from the accumulator and the next element. */
public interface BinaryFunction {
    Object apply(Object accumulator, Object element);
}
