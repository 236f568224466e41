/*
 * Calls the stored suspend block on the stored receiver and returns its result.
 */
package unnamed

class SuspendBlockRunner<R>(private val block: suspend R.() -> Any?, private val receiver: R) {

	suspend fun run(): Any? {
		return block(receiver)
	}
}
