package app.hub

import app.work.Clock

/** 一个将 Clock 实例作为属性暴露的类。 */
class ClockHolder(val clock: Clock)
