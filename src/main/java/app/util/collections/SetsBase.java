package app.util.collections;

/**
 * Base of SetsKt; its set builders live in SetsJvmKt.
 */
public class SetsBase {
}
