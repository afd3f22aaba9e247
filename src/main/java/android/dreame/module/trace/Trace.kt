package android.dreame.module.trace

import android.dreame.module.util.LogUtil

enum class TraceModule(val code: Int) {
    AppEvent(1)
}

enum class TraceAction(val code: Int) {
    LifeCycle(1),
    Click(2)
}

object TraceReporter {
    /**
     * Records one event, a module and an action code with the values that go with them, through
     * the log module.
     */
    fun track(module: Int, action: Int, vararg values: Any?) {
        LogUtil.log("TraceReporter", "module=$module action=$action values=${values.joinToString(",")}")
    }
}
