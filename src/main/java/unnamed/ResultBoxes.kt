@file:JvmName("ResultBoxes")

package unnamed

/*
 * Java cannot build a kotlin.Result object (its constructor and box-impl are not callable from
 * Java). These give one, boxed, for Java coroutine bodies whose result is a Result.
 */

/** A successful Result holding [value], as a boxed kotlin.Result object. */
fun succeeded(value: Any?): Any = Result.success(value)

/** A failed Result holding [error], as a boxed kotlin.Result object. */
fun failed(error: Throwable): Any = Result.failure<Any?>(error)
