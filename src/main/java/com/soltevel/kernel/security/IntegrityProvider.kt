package com.soltevel.kernel.security

/** Vets a command before the pipeline runs it: a non-null answer is the reason it is refused. */
interface IntegrityProvider {
    fun validateCommand(commandName: String, args: List<String>): String?
}
