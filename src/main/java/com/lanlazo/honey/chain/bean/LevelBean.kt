/*
 * Pairs an icon Int with title and content text, using value-based equality and hashing.
 */
package com.lanlazo.honey.chain.bean

class LevelBean(var icon: Int, var title: String, var content: String) {

    override fun toString(): String {
        return "LevelBean(icon=$icon, title=$title, content=$content)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LevelBean) return false
        return this.icon == other.icon &&
                this.title == other.title &&
                this.content == other.content
    }

    /**
     * Combines the fields with multiplier 31, letting Int overflow wrap; icon 2 gives (62 +
     * titleHash) * 31 + contentHash. Since the fields are var, mutation changes the hash.
     */
    override fun hashCode(): Int {
        var result = icon
        result = 31 * result + title.hashCode()
        result = 31 * result + content.hashCode()
        return result
    }
}
