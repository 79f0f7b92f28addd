/*
 * Declares an activity that reuses GameWebViewAct unchanged, adding no members.
 */
package com.draravia.fruit.activity

class AnswerGameActivity : GameWebViewAct()
