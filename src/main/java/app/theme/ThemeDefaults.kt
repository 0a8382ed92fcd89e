package app.theme

import android.content.Context
import android.content.res.Configuration
import c2.q0_2
import composables.ThemedContent
import n2.l_2
import providers.DefaultProvider
import app.pipeline.e1_2
import app.pipeline.m2_2
import app.pipeline.n_2

object ThemeDefaults {
    var density = 1f
    val colorScheme = CustomColorScheme(
        // The last argument is the default-parameter mask
        material = o0.f_2.c(
            MainColors.primary,
            MainColors.main2,
            MainColors.secondaryVariant,
            MainColors.secondary,
            BaseColors.background,
            -4235298
        ),
        textPrimary = BaseColors.textPrimary,
        textHighMediumEmp = BaseColors.textHighMediumEmp,
        textSecondary = BaseColors.textSecondary,
        textDisable = BaseColors.textDisable,
        border = FrameColors.border,
        grey50 = GreyColors.grey50,
        grey100 = GreyColors.grey100,
        grey300 = GreyColors.grey300,
        grey400 = GreyColors.grey400,
        grey600 = GreyColors.grey600,
        grey700 = GreyColors.grey700,
        grey900 = GreyColors.grey900,
        main = MainColors.main,
        main2 = MainColors.main2,
        statusBarColor = FrameColors.statusBar,
        billingSelectedBorder = MainColors.billingSelectedBorder,
        billingUnSelectBorder = MainColors.billingUnSelectBorder,
        billingSelectedBg = MainColors.billingSelectedBg
    )

    /**
     * The alternate scheme is built and then dropped; only colorScheme is ever exposed.
     */
    init {
        // Alternate scheme is built but not kept
        CustomColorScheme(
            o0.d_2(
                MainColors.primary, q0.a_2.h, q0.a_2.r, q0.a_2.i, q0.a_2.c, MainColors.main2,
                q0.a_2.j, q0.a_2.t, q0.a_2.k, q0.a_2.C, q0.a_2.n, q0.a_2.D, q0.a_2.o,
                MainColors.secondaryVariant, q0.a_2.e, MainColors.secondary, q0.a_2.l, q0.a_2.B,
                q0.a_2.m, MainColors.primary, q0.a_2.d, q0.a_2.b, AlternateBaseColors.background,
                q0.a_2.f, q0.a_2.a, q0.a_2.g, q0.a_2.p, q0.a_2.q, q0.a_2.s, q0.a_2.u, q0.a_2.A,
                q0.a_2.v, q0.a_2.w, q0.a_2.x, q0.a_2.y, q0.a_2.z
            ),
            AlternateBaseColors.textPrimary,
            AlternateBaseColors.textHighMediumEmp,
            AlternateBaseColors.textSecondary,
            AlternateBaseColors.textDisable,
            AlternateFrameColors.border,
            AlternateGreyColors.grey50,
            AlternateGreyColors.grey100,
            AlternateGreyColors.grey300,
            AlternateGreyColors.grey400,
            AlternateGreyColors.grey600,
            AlternateGreyColors.grey700,
            AlternateGreyColors.grey600,
            MainColors.main,
            MainColors.main2,
            AlternateFrameColors.statusBar,
            MainColors.billingSelectedBorder,
            MainColors.billingUnSelectBorder,
            MainColors.billingSelectedBg
        )
    }

    val typography = m2_2(DefaultProvider(11))

    fun applyThemedContent(fontFamily: l_2, content: z0.b_2, composer: n_2, changed: Int) {
        composer.R(528981806)
        // Bit 4 marks a changed font family and 2 an unchanged one; 0x30 is always set for
        // content, so only the font family can make this step skip.
        val dirty = (if (composer.f(fontFamily)) 4 else 2) or changed or 0x30
        // When the masked flags show nothing changed and the composer allows skipping, the whole
        // body is skipped and the last output stays in place.
        if ((dirty and 0x2db) == 146 && composer.x()) {
            composer.L()
        } else {
            // Scale factor relative to a 430dp wide screen, remembered per screen width
            val screenWidthDp = (composer.k(q0_2.a) as Configuration).screenWidthDp
            composer.Q(-337843343)
            val widthChanged = composer.d(screenWidthDp)
            var rememberedScale = composer.G()
            val empty = r0.k_2.a
            // Recompute only when the screen width changed or nothing has been remembered yet, so
            // the scale stays stable across recompositions.
            if (widthChanged || rememberedScale === empty) {
                // Scale is screen width over 430dp, so a 390dp screen gives about 0.907 and a
                // 430dp screen gives 1.0; it also overwrites the shared density that scaleDp
                // reads.
                density = screenWidthDp / 430.0f
                rememberedScale = density
                composer.Z(rememberedScale)
            }
            val scale = (rememberedScale as Number).toFloat()
            composer.p(false)

            composer.Q(-89923877)
            val context = composer.k(q0_2.b) as Context
            composer.Q(-670610893)
            val contextChanged = composer.f(context)
            var rememberedTypography = composer.G()
            // The typography builder is rebuilt only when the Context changes; a new font family
            // alone does not rebuild it.
            if (contextChanged || rememberedTypography === empty) {
                rememberedTypography = SettingsClickListener(ThemeOptionClickListener(scale, fontFamily = fontFamily))
                composer.Z(rememberedTypography)
            }
            val providedValues = arrayOfNulls<e1_2>(3)
            val titleTypography = rememberedTypography as SettingsClickListener
            // These two calls close the two groups opened before reading the Context, so that
            // starts and ends stay balanced.
            composer.p(false)
            composer.p(false)
            // Color scheme, title typography and scale are provided together, so the content can
            // read all three locals.
            providedValues[0] = typography.a(colorScheme)
            providedValues[1] = ThemeTypography.localTitleTypography.a(titleTypography)
            providedValues[2] = ScaleUtils.localScale.a(scale)
            r0.d_2.b(
                providedValues,
                z0.g_2.b(985629678, ThemedContent(colorScheme, content), composer),
                composer,
                56
            )
        }
        // A restart scope exists only when this call can recompose, and it re-runs with the
        // original changed flags.
        val restart = composer.r()
        if (restart != null) {
            restart.d = ContentCaptureFunction(fontFamily, content, changed)
        }
    }
}
