/*
 * Callback that receives a finished task's string result and an integer response code.
 */
package com.lanlenor.libs

interface CompleteTaskListener {
    fun completeTask(result: String, response_code: Int)
}
