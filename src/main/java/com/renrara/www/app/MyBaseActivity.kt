/*
 * Base activity: onCreate sets the layout whose id the subclass returns from getLayoutId, stores
 * the activity as mContext, then calls the subclass's initViews, so initViews can already find
 * views and use mContext. Helpers hide the soft keyboard, start activities with custom transition
 * animations, and show short toasts.
 */
package com.renrara.www.app

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.inputmethod.InputMethodManager
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.renrara.www.R
import com.renrara.www.ui.login.LoginActivity

abstract class MyBaseActivity : AppCompatActivity() {
    protected lateinit var mContext: Context


    fun hideKeyboard() {
        val inputMethodManager =
            getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // currentFocus can be null, in which case a null token is passed.
        val view = currentFocus
        inputMethodManager.hideSoftInputFromWindow(
            view?.windowToken,
            InputMethodManager.HIDE_NOT_ALWAYS
        )
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        // Set after getLayoutId has run, so reading mContext inside getLayoutId throws
        // UninitializedPropertyAccessException.
        mContext = this
        initViews()
    }






    abstract fun getLayoutId(): Int
    abstract fun initViews()




    fun startActivityWithAnim(i: Intent) {
        startActivity(i)
        // Called right after startActivity so it applies to this transition.
        overridePendingTransition(R.anim.anim_right_in, R.anim.anim_alpha)
    }

    fun navigateToLogin() {
        val intent = Intent(this, LoginActivity::class.java)
        startActivity(intent)
        overridePendingTransition(R.anim.anim_bottom_in,R.anim.anim_alpha)
    }


    fun showCenterToast(msg: String) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).apply {
            setGravity(Gravity.CENTER, 0, 0)
        }.show()
    }

    fun showToast(msg: String) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
    }

}
