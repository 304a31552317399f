/*
 * Registers a Dagger Android subcomponent for each activity screen. For each abstract method,
 * Dagger generates a ScopeAnnotation-scoped subcomponent for the returned class. That subcomponent
 * installs the listed modules on top of the bindings it inherits from AppComponent, which includes
 * this module. When an activity is injected, the framework looks up the factory for its class,
 * builds a fresh subcomponent and fills the activity's injected members. Most screens also install
 * LockerBindingModule. Those that don't cannot request its bindings, and Dagger reports that at
 * compile time.
 */
package com.evbebex.applock.di

import dagger.Module
import com.evbebex.applock.ui.NewAppTipActivity
import com.evbebex.applock.ui.fakeicon.FakeIconActivity
import com.evbebex.applock.ui.forgotpsd.ForgotPsdActivity
import com.evbebex.applock.ui.guide.GuideActivity
import com.evbebex.applock.ui.hidephoto.VaultPhotoActivity
import com.evbebex.applock.ui.hidephoto.image.AlbumPhotosActivity
import com.evbebex.applock.ui.hidephoto.preview.photo.PhotoPreviewActivity
import com.evbebex.applock.ui.hidephoto.preview.video.VideoPriviewActivity
import com.evbebex.applock.ui.hidephoto.select.image.AddPrivatePhotoActivity
import com.evbebex.applock.ui.hidephoto.select.video.AddPrivateVideoActivity
import com.evbebex.applock.ui.hidephoto.video.AlbumVideosActivity
import com.evbebex.applock.ui.home.MainActivity
import com.evbebex.applock.ui.intruder.IntrDetailActivity
import com.evbebex.applock.ui.intruder.IntrListActivity
import com.evbebex.applock.ui.intruder.IntruderMainActivity
import com.evbebex.applock.ui.lock.LockerActivity
import com.evbebex.applock.ui.magic.MagicCoverActivity
import com.evbebex.applock.ui.notification.NotificationActiveActivity
import com.evbebex.applock.ui.notification.NotificationHideActivity
import com.evbebex.applock.ui.profiles.ProfilesActivity
import com.evbebex.applock.ui.profiles.ProfilesEidtActivity
import com.evbebex.applock.ui.search.SearchActiivty
import com.evbebex.applock.ui.security.SQActivity
import com.evbebex.applock.ui.setpswd.SetPasswordActivity
import com.evbebex.applock.ui.setting.SettingsActivity
import com.evbebex.applock.ui.theme.ThemesActivity
import com.evbebex.applock.viewmodel.ScopeAnnotation
import dagger.android.ContributesAndroidInjector
import com.evbebex.applock.ui.hidephoto.select.image.AddPhotoBindingModule
import com.evbebex.applock.ui.password.LockerBindingModule
import com.evbebex.applock.ui.hidephoto.image.HiddenPhotoModule
import com.evbebex.applock.ui.hidephoto.video.AlbumVideosBindingModule
import com.evbebex.applock.ui.hidephoto.select.video.VideoSelectModule
import com.evbebex.applock.ui.fakeicon.FakeIconModule
import com.evbebex.applock.ui.forgotpsd.ForgotPsdModule
import com.evbebex.applock.ui.guide.GuideModule
import com.evbebex.applock.ui.intruder.IntruderModule
import com.evbebex.applock.ui.lock.LockBindingModule
import com.evbebex.applock.ui.magic.MagicCoverModule
import com.evbebex.applock.ui.home.HomeModule
import com.evbebex.applock.ui.notification.NotificationFragmentModule2
import com.evbebex.applock.ui.notification.NotificationFragmentModule
import com.evbebex.applock.ui.hidephoto.preview.photo.PhotoPreviewModule
import com.evbebex.applock.ui.profiles.ProfilesFragmentModule2
import com.evbebex.applock.ui.profiles.ProfileEditFragmentModule
import com.evbebex.applock.ui.security.SecurityQuestionModule
import com.evbebex.applock.ui.setting.SettingsModule
import com.evbebex.applock.ui.hidephoto.preview.video.VideoPreviewBindingModule
import com.evbebex.applock.ui.hidephoto.VaultFragmentModule
import com.evbebex.applock.ui.search.SearchFragmentModule2
import com.evbebex.applock.ui.setpswd.SetPasswordModule
import com.evbebex.applock.ui.theme.ThemeModule

@Module
internal abstract class ActivityBindingModule {

    /**
     * ScopeAnnotation goes on the generated subcomponent. A binding scoped with it in HomeModule
     * or LockerBindingModule is therefore built once per MainActivity instance and dropped with
     * that instance.
     */
    @ScopeAnnotation
    @ContributesAndroidInjector(
        modules = [HomeModule::class,
            LockerBindingModule::class]
    )
    abstract fun bindMainActivity(): MainActivity

    @ScopeAnnotation
    @ContributesAndroidInjector(
        modules = [SettingsModule::class,
            LockerBindingModule::class]
    )
    abstract fun bindSettingsActivity(): SettingsActivity

    /**
     * LockBindingModule and LockerBindingModule are separate modules, and both install into this
     * one subcomponent.
     */
    @ScopeAnnotation
    @ContributesAndroidInjector(
        modules = [LockBindingModule::class,
            LockerBindingModule::class]
    )
    abstract fun bindLockerActivity(): LockerActivity

    @ScopeAnnotation
    @ContributesAndroidInjector(
        modules = [SetPasswordModule::class,
            LockerBindingModule::class]
    )
    abstract fun bindSetPasswordActivity(): SetPasswordActivity

    @ScopeAnnotation
    @ContributesAndroidInjector(
        modules = [ThemeModule::class,
            LockerBindingModule::class]
    )
    abstract fun bindThemesActivity(): ThemesActivity

    @ScopeAnnotation
    @ContributesAndroidInjector(
        modules = [ProfilesFragmentModule2::class,
            LockerBindingModule::class]
    )
    abstract fun bindProfilesActivity(): ProfilesActivity

    @ScopeAnnotation
    @ContributesAndroidInjector(
        modules = [ProfileEditFragmentModule::class,
            LockerBindingModule::class]
    )
    abstract fun bindProfilesEditActivity(): ProfilesEidtActivity

    @ScopeAnnotation
    @ContributesAndroidInjector(
        modules = [GuideModule::class,
            LockerBindingModule::class]
    )
    abstract fun bindGuideActivity(): GuideActivity

    /**
     * With no modules, NewAppTipActivity can receive only what AppComponent provides, such as
     * AppModule's singletons and ViewModelModule's bindings.
     */
    @ScopeAnnotation
    @ContributesAndroidInjector
    abstract fun bindNewAppTipActivity(): NewAppTipActivity

    /**
     * IntrDetailActivity and IntrListActivity get IntruderModule alone, while IntruderMainActivity
     * also gets LockerBindingModule. Each of the three builds its own subcomponent, so
     * ScopeAnnotation-scoped objects from IntruderModule are not shared among them.
     */
    @ScopeAnnotation
    @ContributesAndroidInjector(
        modules = [IntruderModule::class]
    )
    abstract fun bindIntrDetailActivity(): IntrDetailActivity

    @ScopeAnnotation
    @ContributesAndroidInjector(
        modules = [IntruderModule::class,
            LockerBindingModule::class]
    )
    abstract fun bindIntruderMainActivity(): IntruderMainActivity

    @ScopeAnnotation
    @ContributesAndroidInjector(
        modules = [IntruderModule::class]
    )
    abstract fun bindIntrListActivity(): IntrListActivity

    /**
     * Eight screens skip LockerBindingModule: this one, search, security questions, fake icon,
     * notification activation, new-app tip and the two intruder detail and list screens. None of
     * them can inject its bindings.
     */
    @ScopeAnnotation
    @ContributesAndroidInjector(
        modules = [MagicCoverModule::class]
    )
    abstract fun bindMagicCoverActivity(): MagicCoverActivity


    @ScopeAnnotation
    @ContributesAndroidInjector(
        modules = [SearchFragmentModule2::class]
    )
    abstract fun bindSearchActivity(): SearchActiivty

    /**
     * ForgotPsdActivity keeps LockerBindingModule while SQActivity does not. Any binding both
     * screens need must therefore come from their own modules or from the application graph.
     */
    @ScopeAnnotation
    @ContributesAndroidInjector(
        modules = [ForgotPsdModule::class,
            LockerBindingModule::class]
    )
    abstract fun bindForgotPsdActivity(): ForgotPsdActivity

    @ScopeAnnotation
    @ContributesAndroidInjector(
        modules = [SecurityQuestionModule::class]
    )
    abstract fun bindSecurityQuestionActivity(): SQActivity

    @ScopeAnnotation
    @ContributesAndroidInjector(
        modules = [FakeIconModule::class]
    )
    abstract fun bindFakeIconActivity(): FakeIconActivity

    @ScopeAnnotation
    @ContributesAndroidInjector(
        modules = [NotificationFragmentModule2::class,
            LockerBindingModule::class]
    )
    abstract fun bindNotificationHideActivity(): NotificationHideActivity


    @ScopeAnnotation
    @ContributesAndroidInjector(
        modules = [NotificationFragmentModule::class]
    )
    /**
     * NotificationFragmentModule injects the tip fragment; NotificationHideActivity gets
     * NotificationFragmentModule2, so the two notification screens get different bindings.
     */
    abstract fun bindNotificationActiveActivity(): NotificationActiveActivity

    /**
     * Every vault screen from here to the end pairs LockerBindingModule with its own module: vault
     * list, album photos, album videos, both previews and both pickers.
     */
    @ScopeAnnotation
    @ContributesAndroidInjector(
        modules = [VaultFragmentModule::class,
            LockerBindingModule::class]
    )
    abstract fun bindVaultPhotoActivity(): VaultPhotoActivity

    @ScopeAnnotation
    @ContributesAndroidInjector(
        modules = [HiddenPhotoModule::class,
            LockerBindingModule::class]
    )
    abstract fun bindAlbumPhotosActivity(): AlbumPhotosActivity

    @ScopeAnnotation
    @ContributesAndroidInjector(
        modules = [AlbumVideosBindingModule::class,
            LockerBindingModule::class]
    )
    abstract fun bindAlbumVideosActivity(): AlbumVideosActivity

    @ScopeAnnotation
    @ContributesAndroidInjector(
        modules = [PhotoPreviewModule::class,
            LockerBindingModule::class]
    )
    abstract fun bindPhotoPreviewActivity(): PhotoPreviewActivity


    /**
     * The photo and video pickers use separate modules, so changing one picker's bindings leaves
     * the other alone.
     */
    @ScopeAnnotation
    @ContributesAndroidInjector(
        modules = [AddPhotoBindingModule::class,
            LockerBindingModule::class]
    )
    abstract fun bindAddPrivatePhotoActivity(): AddPrivatePhotoActivity

    @ScopeAnnotation
    @ContributesAndroidInjector(
        modules = [VideoSelectModule::class,
            LockerBindingModule::class]
    )
    abstract fun bindAddPrivateVideoActivity(): AddPrivateVideoActivity

    /**
     * Dagger keys the injector on the return type, VideoPriviewActivity, not on the method name.
     * The method name only has to be unique within this class.
     */
    @ScopeAnnotation
    @ContributesAndroidInjector(
        modules = [VideoPreviewBindingModule::class,
            LockerBindingModule::class]
    )
    abstract fun bindVideoPreviewActivity(): VideoPriviewActivity

}
