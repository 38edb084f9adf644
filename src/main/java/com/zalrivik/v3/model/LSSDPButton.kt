/*
 * Holds a guide button whose key joins the class name and guide name, and whose id is that same
 * key. matchVideoUrl picks a title and video URL by language, falling back to the "en" entries
 * when none match.
 */
package com.zalrivik.v3.model

class LSSDPButton : LSSDPBase() {

    override fun getId(): String {
        return key
    }

    override fun getKey(): String {
        // For example, guide_name "Setup" gives "LSSDPButton::Setup".
        return "${this.javaClass.simpleName}::$guide_name"
    }

    val guide_name : String = ""
    val guide_logo :String = ""
    val support_country : List<String> = listOf()
    var display_in_support = false
        private set
    val display_in_ss = true
    var times = 0
    private val support_language :List<ButtonLang> = listOf()
    val expiredate :String = ""
    var videoUrl = ""
    var title = ""

    inner class ButtonLang{
        var lang = ""
        var url = ""
        var title = ""
    }

    fun matchVideoUrl(lang : String){
        support_language.filter{ it.lang == lang }.let{
            if(it.isEmpty()) support_language.filter{ it0 -> it0.lang == "en" }
            else it
        }.apply{
            // Fields change only when exactly one entry matches. Zero or several matches leave
            // title and videoUrl as they were.
            if(this.size ==1) {
                title = this[0].title
                videoUrl = this[0].url
            }
        }
    }
}
