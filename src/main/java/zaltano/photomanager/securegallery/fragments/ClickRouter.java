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
        // Selectors 0 to 9 each pick a fixed handler, and every other value falls through to
        // onOverlayCardClick. A new selector needs its own case, or it silently opens the overlay
        // card.
        switch (selector) {
            case 0: ToolsFragment.onBlurClick(owner, v); break;
            case 1: ToolsFragment.onAdjustClick(owner, v); break;
            case 2: ToolsFragment.onFilterClick(owner, v); break;
            case 3: ToolsFragment.onStickerToolClick(owner, v); break;
            case 4: ToolsFragment.onOverlayToolClick(owner, v); break;
            case 5: ToolsFragment.onSplashToolClick(owner, v); break;
            case 6: ToolsFragment.onAiRemovalClick(owner, v); break;
            case 7: ToolsFragment.onPlayStoreClick(owner, v); break;
            case 8: ToolsFragment.onSplashCardClick(owner, v); break;
            case 9: ToolsFragment.onBeautyClick(owner, v); break;
            default: ToolsFragment.onOverlayCardClick(owner, v); break;
        }
    }
}
