/*
 * Wraps one stored block and, when collected, either runs it inside a coroutine scope, emits it as
 * a stored Outcome, or runs it against a checked collector through a hand-built suspend state
 * machine. The mode byte set by the constructor picks the branch in collect and toString and
 * decides what type block is cast to, so a mode and block that do not match fail with
 * ClassCastException only at collection time.
 */
package unnamed

import java.io.Serializable
import java.util.ArrayList

/**
 * Mode 0 runs a TwoArgFunction inside a coroutine scope, and mode 1 emits one stored
 * Outcome. Any other mode runs a collecting block through a checked collector.
 */
open class FlowBlock : FlowSource {

    val mode: Byte
    val block: Any

    /**
     * Fixing mode to 0 here guarantees that block is the TwoArgFunction that the mode 0 paths cast
     * it to.
     */
    constructor(block: TwoArgFunction<Any?, Any?, Any?>) {
        this.mode = 0
        this.block = block
    }

    /**
     * Nothing ties mode to the block's type: mode 1 needs an Outcome, and modes other than 0 or 1
     * need a TwoArgFunction, although the parameter only requires Serializable.
     */
    constructor(block: Serializable, mode: Byte) {
        this.mode = mode
        this.block = block
    }

    fun describeProperties(): String {
        val list = ArrayList<String>(4)
        // The list always holds this one fixed entry, so a FlowBlock describes itself as
        // FlowBlock[capacity=-2], or with a subclass's simple name.
        list.add("capacity=-2")
        return StringBuilder(javaClass.simpleName).append('[').append(list.joinToString(", "))
            .append(']').toString()
    }

    /**
     * Returns COROUTINE_SUSPENDED when any step suspends, and UnitValue.INSTANCE otherwise,
     * whatever the block produced.
     */
    final override fun collect(collector: Emitter, completion: Resumable): Any? {
        return when (mode.toInt()) {
            0 -> {
                NavHelper.runInScope(LocationWatcher(collector, this, null, 0.toByte()), completion)
                    .let { if (it === SuspendMarker.COROUTINE_SUSPENDED) it else UnitValue.INSTANCE }
            }
            1 -> {
                collector.emit(block as Outcome, completion)
                    .let { if (it === SuspendMarker.COROUTINE_SUSPENDED) it else UnitValue.INSTANCE }
            }
            else -> {
                val suspended = SuspendMarker.COROUTINE_SUSPENDED
                // A resumed call arrives with the sign bit set on its label; otherwise a fresh state is needed
                val state = if (completion is SafeCollectContinuation && (completion.label and Int.MIN_VALUE) != 0) {
                    // Clearing the flag restores the real label; for example, Int.MIN_VALUE + 1
                    // becomes 1, so the state machine continues at label 1.
                    completion.label -= Int.MIN_VALUE
                    completion
                } else {
                    SafeCollectContinuation(this, completion)
                }
                val resumeResult = state.result
                val label = state.label
                val activeCollector: ContinuationBase
                when (label) {
                    0 -> {
                        ResultChecks.throwIfFailure(resumeResult)
                        // savedContext must already be non-null on a fresh state, or this line
                        // throws NullPointerException.
                        val checkedCollector = CheckedCollector(collector, state.savedContext!!)
                        val blockResult: Any?
                        try {
                            // The collector and the next label are stored before invoking, so a
                            // resume after suspension finds them at label 1.
                            state.safeCollector = checkedCollector
                            state.label = 1
                            blockResult = (block as TwoArgFunction<Any?, Any?, Any?>).invoke(checkedCollector, state)
                        } catch (e: Throwable) {
                            // Releasing before rethrowing means the collector is released on the
                            // failure path as well as at the end.
                            checkedCollector.releaseIntercepted()
                            throw e
                        }
                        // On suspension the collector is not released yet; that happens at the end
                        // when the call resumes at label 1.
                        if (blockResult === suspended) return suspended
                        activeCollector = checkedCollector
                    }
                    1 -> {
                        activeCollector = state.safeCollector
                        try {
                            ResultChecks.throwIfFailure(resumeResult)
                        } catch (e: Throwable) {
                            activeCollector.releaseIntercepted()
                            throw e
                        }
                    }
                    else -> {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                }
                activeCollector.releaseIntercepted()
                UnitValue.INSTANCE
            }
        }
    }

    final override fun toString(): String {
        return when (mode.toInt()) {
            // Only mode 0 gets custom text; every other mode falls back to the default toString.
            0 -> "block[${block as TwoArgFunction<*, *, *>}] -> ${describeProperties()}"
            else -> super.toString()
        }
    }

    /**
     * Invokes block with the given scope and continuation; a null or non-marker result becomes
     * UnitValue.INSTANCE, and a mode 1 block fails the cast here.
     */
    open fun runBlock(scope: ChannelScope?, continuation: ContinuationBase): Any? {
        (block as TwoArgFunction<Any?, Any?, Any?>).invoke(scope, continuation)?.let {
            if (it === SuspendMarker.COROUTINE_SUSPENDED) return it
        }
        return UnitValue.INSTANCE
    }
}
