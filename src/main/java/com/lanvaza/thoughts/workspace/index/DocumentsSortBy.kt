/*
 * Sort choices; value is the sort argument of every listing request.
 */
package com.lanvaza.thoughts.workspace.index

enum class DocumentsSortBy(val value: String) {
    BY_DATE("-created"),
    BY_NAME("name")
}
