/*
 * Lets one View.OnClickListener class stand in for many ToolsFragment click handlers. Each
 * instance holds an owner fragment and a selector number, and onClick calls the handler that
 * number picks.
 */
package zaltano.photomanager.securegallery.fragments;

import android.view.View;

// Класс-обёртка: перенаправляет события стандартного listener-интерфейса
// в конкретные методы ToolsFragment по заранее заданной константе
public final class ClickRouter implements View.OnClickListener {
    public final ToolsFragment owner;

    // Какой именно обработчик вызвать
    public final int selector;

    public ClickRouter(ToolsFragment owner, int selector) {
        this.owner = owner;
        this.selector = selector;
    }

    @Override
    public final void onClick(View v) {
        // Selectors 0 to 9 each map to one handler. Any other value, negatives included, falls
        // through to onOverlayCardClick, and the clicked view is never passed on.
        switch (selector) {
            case 0: owner.onBlurClick(); break;
            case 1: owner.onAdjustClick(); break;
            case 2: owner.onFilterClick(); break;
            case 3: owner.onStickerToolClick(); break;
            case 4: owner.onOverlayToolClick(); break;
            case 5: owner.onSplashToolClick(); break;
            case 6: owner.onAiRemovalClick(); break;
            case 7: owner.onPlayStoreClick(); break;
            case 8: owner.onSplashCardClick(); break;
            case 9: owner.onBeautyClick(); break;
            default: owner.onOverlayCardClick(); break;
        }
    }
}
