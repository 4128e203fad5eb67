/*
 * Holds a list of words and can rebuild it as lower- or upper-cased copies, sum the characters of
 * its words, append words split out of a text, and join its words into a given number of lines of
 * near-equal word count.
 */
package ly.img.android.pesdk.backend.text_design.measure

import ly.img.android.engine.math.MathKt.minInt

class WordList : ArrayList<String> {
  constructor() : super()
  /**
   * Fills the list in index order, so init(0) produces the first word; the size argument only sets
   * the initial capacity before the words are added.
   */
  constructor(size: Int, init: (Int) -> String) : super(size) {
    for (index in 0 until size)
      add(init(index))
  }
  constructor(c: Collection<String>) : super(c)

  override fun contains(
    element: String
  ) = super.contains(element)

  override fun indexOf(
    element: String
  ) = super.indexOf(element)

  fun lowerCased() = WordList(this.size) { get(it).lowercase() }

  override fun lastIndexOf(
    element: String
  ) = super.lastIndexOf(element)

  fun upperCased() = WordList(this.size) { get(it).uppercase() }

  /**
   * Counts characters of the words alone; the spaces that splitIntoLines puts between them are not
   * included.
   */
  fun totalLength(): Int {
    var counter = 0
    for (element in this) {
      counter += element.length
    }
    return counter
  }

  override fun remove(
    element: String
  ) = super.remove(element)

  override val size: Int
    get() = super.size

  /**
   * Splits only on the single space character and drops the empty tokens that consecutive, leading
   * or trailing spaces produce; tabs and newlines stay inside words.
   */
  fun addSplitWords(text: String) {
    val splited = text.split(" ").filter {
      it != " " && it != ""
    }
    addAll(splited)
  }

  /**
   * lineCount must be positive, since zero makes the division below throw ArithmeticException. The
   * first end % lineCount lines get one extra word: 7 words into 3 lines gives 3, 2 and 2 words.
   * With more lines than words the remaining lines are empty strings, so 2 words into 3 lines
   * gives "a", "b" and "".
   */
  fun splitIntoLines(
    lineCount: Int
  ): List<String> {
    val result = ArrayList<String>(lineCount)

    val end = size
    val len = end / lineCount
    val r = end % lineCount
    var start = 0
    for (i in 0 until lineCount) {
      val line = len + if (r > i) 1 else 0
      val stop = minInt(line + start, end)
      val stringBuilder = StringBuilder("")
      for (j in start until stop) {
        if (j == start) {
          stringBuilder.append(this[j])
        } else {
          stringBuilder.append(" ")
          stringBuilder.append(this[j])
        }
      }
      result += stringBuilder.toString()
      start = stop
    }
    return result
  }
}
