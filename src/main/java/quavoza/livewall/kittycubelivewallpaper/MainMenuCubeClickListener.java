/*
 * Applies a cube theme when a grid item is tapped. It decodes CubImage/ plus the theme name into
 * KittyApplication.baseBitmap. It then deletes files starting with "mypic" in the cube directory
 * and calls CubePictures.saveDefaultPicture for faces 1 to 6. Last, it stores the position in
 * Selection.selectedCube and refreshes the theme adapter.
 */
package quavoza.livewall.kittycubelivewallpaper;

import android.annotation.SuppressLint;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import quavoza.kitty.storage.AppDirectory;
import quavoza.kitty.storage.CubePictures;
import quavoza.kitty.storage.KittyApplication;

class MainMenuCubeClickListener implements AdapterView.OnItemClickListener{
	final KittyMainMenuActivity activity;
	
	MainMenuCubeClickListener(KittyMainMenuActivity kittyMainMenuActivity) {
		activity = kittyMainMenuActivity;
	}
	
	@SuppressLint("NewApi")
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		try
		{
			// The toast is shown before the asset is opened, so it appears even when decoding then
			// fails.
			Toast toast = Toast.makeText(activity.getApplicationContext(),
					"Cube Successfully Set", Toast.LENGTH_LONG);
			toast.show();
			InputStream theme = activity.getAssets().open("CubImage/" + activity.themeNames[position]);
			KittyApplication.baseBitmap = BitmapFactory.decodeStream(theme);
			theme.close();
			File delFile = new File(AppDirectory.cubeDirectory);
			if (delFile.exists())
			{
				// File.list returns null when the path cannot be listed, hence the check.
				String name[] = delFile.list();
				if (name != null)
				{
					for (int i = 0; i < name.length; i++)
					{
						if (name[i].startsWith("mypic"))
						{
							File temp = new File(AppDirectory.cubeDirectory
									+ File.separator + name[i]);
							if (temp.exists())
							{
								temp.delete();
							}
						}
					}
				}
			}
			// Each face has its own try, so one failing face does not stop the rest.
			for (int cubePositions = 1; cubePositions <= 6; cubePositions++)
			{
				try
				{
					CubePictures.saveDefaultPicture(cubePositions, activity);
				} catch (Exception cubeException)
				{
				}
			}
			Selection.selectedCube = position;
			activity.themeAdapter.notifyDataSetChanged();

		} catch (IOException ie)
		{
			// An IOException leaves Selection.selectedCube and the grid overlay unchanged.
			ie.printStackTrace();
		}
	}
}
