package zaltano.photomanager.securegallery.fragments;

import android.view.View;

// Класс-обёртка: перенаправляет события стандартного listener-интерфейса в конкретные
// методы HomeAlbumsFragment по заранее заданной константе.
public final class ViewerClickRouter implements View.OnClickListener {
    public final HomeAlbumsFragment owner;

    // Какой именно обработчик вызвать
    public final int type;

    public ViewerClickRouter(HomeAlbumsFragment owner, int type) {
        this.owner = owner;
        this.type = type;
    }

    @Override
    public final void onClick(View v) {
        // 0 opens videos and 1 opens trash. Any other value opens see all.
        if (type == 0) {
            HomeAlbumsFragment.onVideosClick(owner, v);
        } else if (type == 1) {
            HomeAlbumsFragment.onTrashClick(owner, v);
        } else {
            HomeAlbumsFragment.onSeeAllClick(owner, v);
        }
    }
}
