/*
 * Renders a stack of background layers that scroll sideways at per-layer speeds, with its own
 * camera sized to the online world and its own SpriteBatch. loadResources must run before draw or
 * run, since both index bgSprites up to layerSize. run moves each layer left by its speed times
 * velocity and wraps X into (-width, 0]; draw paints each layer twice side by side so the two
 * copies fill the view.
 */
package com.Mitalio.online.OnlineTerrain;

import com.Mitalio.Misc.TextureHelper;
import com.Mitalio.SceneManager.SceneManager;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.ArrayList;

/** 
 * Klasa do obsługi efektu paralaxów
 */
public class ParallaxScroller {

	private float[] layerSpeeds;
	private String folderPath;
	public int layerSize;
	private OrthographicCamera camera;
	private Batch batch;
	private ArrayList<Sprite> bgSprites;
	private ArrayList<Texture> disposeArray;
	private boolean isGoingForward;

	public ParallaxScroller(int layerSize, String folderPath, float[] layerSpeeds)
	{
		this.layerSize = layerSize;
		this.folderPath = folderPath;
		this.layerSpeeds = layerSpeeds;
		
		// Centring the camera at half the world size makes the view span 0 to ONLINE_WORLD_X,
		// independent of the game camera.
		camera = new OrthographicCamera(SceneManager.ONLINE_WORLD_X, SceneManager.ONLINE_WORLD_Y);
		camera.position.set(SceneManager.ONLINE_WORLD_X/2, SceneManager.ONLINE_WORLD_Y/2, 0);
		camera.update();
		
		batch = new SpriteBatch();
		bgSprites = new ArrayList<Sprite>();
		disposeArray = new ArrayList<Texture>();
	}
	
	public void loadResources()
	{
		for(int i=0; i < this.layerSize; i++)
		{
			// Layer files are numbered from 1, so index 0 loads layer1.png.
			bgSprites.add( new Sprite(TextureHelper.loadTexture((this.folderPath + "/layer" + (i+1) + ".png"), disposeArray)));
			bgSprites.get(i).setSize(SceneManager.ONLINE_WORLD_X, SceneManager.ONLINE_WORLD_Y);
			bgSprites.get(i).getTexture().setWrap(Texture.TextureWrap.Repeat, Texture.TextureWrap.ClampToEdge);
		}
	}
	
	public void draw()
	{
		batch.setProjectionMatrix(camera.combined);
		batch.begin();
		
		for(int i=0; i < this.layerSize; i++)
		{
			float x = bgSprites.get(i).getX();
			bgSprites.get(i).draw(batch);
			// The second copy sits one width minus 1 unit to the right, overlapping the first by
			// one unit; restoring X afterwards keeps draw from changing the scroll state.
			bgSprites.get(i).translateX(bgSprites.get(i).getWidth() - 1);
			bgSprites.get(i).draw(batch);
			bgSprites.get(i).setX(x);
		}
		
		batch.end();
	}
	
	/**
	 * Uruchom
	 * @param velocity - prędkość
	 */
	public void run(float velocity)
	{
		for(int i = 0; i < this.layerSize; i++)
		{
			Sprite currentLayer = bgSprites.get(i);
			currentLayer.translateX(-getLayerSpeed(i, velocity));
			
			// With width 800, an X of -803 resets to 0; a positive X, reached when velocity is
			// negative, resets to -800.
			if(currentLayer.getX() <= - currentLayer.getWidth())
			{
				currentLayer.setX(0);
			}
			
			if(currentLayer.getX() > 0)
			{
				currentLayer.setX(- currentLayer.getWidth());
			}
		}
	}
	
	public void dispose()
	{
		for(int i = 0; i < disposeArray.size(); i++)
		{
			disposeArray.get(i).dispose();
		}
		
		batch.dispose();
	}
	
	/**
	 * Oblicz szybkość
	 * @param i - index
	 * @param velocity - prędkość
	 * @return - szybkość warstwy
	 */
	
	private float getLayerSpeed(int i, float velocity)
	{
		if(layerSpeeds[i] != 0)
			return layerSpeeds[i] * velocity;
		else
			return 0;
	}
}
