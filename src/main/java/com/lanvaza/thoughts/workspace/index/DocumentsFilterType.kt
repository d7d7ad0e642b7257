/*
 * Picks which listing request fetchPage sends and gates emptyVisible.
 */
package com.lanvaza.thoughts.workspace.index

enum class DocumentsFilterType {
    ALL_DOCUMENTS,
    DOCUMENTS_INVOLVE
}
