/*
 * Builds the two schedulers that the work runtime hands pending work to. A JobScheduler-backed
 * scheduler is created over the database and configuration, and the SystemJobService component is
 * enabled so the system can start that service. A GreedyScheduler then runs work in process,
 * tracking constraints through the trackers and starting work through a WorkLauncherImpl over the
 * processor and task executor. The list order is fixed, with the system scheduler first and the
 * greedy scheduler second.
 */
package app.hub

import android.content.Context
import androidx.work.Configuration
import androidx.work.impl.Processor
import androidx.work.impl.WorkDatabase
import androidx.work.impl.background.systemjob.SystemJobService
import androidx.work.impl.constraints.trackers.Trackers
import androidx.work.impl.utils.taskexecutor.TaskExecutor
import androidx.work.impl.background.greedy.GreedyScheduler as CoroutineScheduler
import androidx.work.impl.utils.PackageManagerHelper as ExpandToggle
import androidx.work.impl.background.systemjob.SystemJobScheduler as JobSchedulerHelper
import androidx.work.impl.WorkLauncherImpl as SchedulerHelper
import app.work.Logger2

internal object SchedulersFactory {
    /**
     * 创建调度器列表：基于 JobScheduler 的调度器与后台调度器。
     *
     * @param context       应用程序上下文
     * @param configuration [Configuration]
     * @param workDatabase  [WorkDatabase]
     * @return 两个调度器组成的列表
     */
    @JvmName("invoke")
    operator fun invoke(context: Context, configuration: Configuration, taskExecutor: TaskExecutor, workDatabase: WorkDatabase, trackers: Trackers, processor: Processor): List<Any> {
        val systemScheduler = JobSchedulerHelper(context, workDatabase, configuration)
        // 启用 SystemJobService 组件
        ExpandToggle.setComponentEnabled(context, SystemJobService::class.java, true)
        Logger2.getInstance().debug(WorkSpecIdTag.tag, "Created SystemJobScheduler and enabled SystemJobService")
        val backgroundScheduler = CoroutineScheduler(context, configuration, trackers, processor, SchedulerHelper(processor, taskExecutor), taskExecutor)
        return listOf(systemScheduler, backgroundScheduler)
    }
}
