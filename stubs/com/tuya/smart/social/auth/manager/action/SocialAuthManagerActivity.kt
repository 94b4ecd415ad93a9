// Stand-in for the Tuya cloud SDK (not served): the social-auth manager's screen (route "SocialAuthManagerAppAction"), plain: it unlinks the platform it is given, through the tree's DeAuthorizePlatformUseCase and NetworkDataSource.
package com.tuya.smart.social.auth.manager.action

import android.app.Activity
import android.os.Bundle
import com.tuya.smart.aac.clean.core.functional.Result
import com.tuya.smart.social.auth.manager.api.AuthorityBean
import com.tuya.smart.social.auth.manager.data.repo.AuthManagerRepository
import com.tuya.smart.social.auth.manager.data.source.NetworkDataSource
import com.tuya.smart.social.auth.manager.domain.DeAuthorizePlatformUseCase

class SocialAuthManagerActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bean = intent.getParcelableExtra<AuthorityBean>("authority_bean")
        if (intent.getStringExtra("action") != "gotoDeAuthorize" || bean == null) {
            finish()
            return
        }
        DeAuthorizePlatformUseCase(AuthManagerRepository(NetworkDataSource(this)))(bean.clientType) {
            if (it is Result.Success) {
                setResult(RESULT_OK)
            }
            finish()
        }
    }
}
