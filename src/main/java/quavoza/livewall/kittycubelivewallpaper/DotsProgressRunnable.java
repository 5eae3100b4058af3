package quavoza.livewall.kittycubelivewallpaper;

class DotsProgressRunnable implements Runnable {

	final DotsProgressBar progressBar;

	DotsProgressRunnable(DotsProgressBar dotsProgressBar) {
		this.progressBar = dotsProgressBar;
	}

	@Override
	public void run() {
		// move the active dot back and forth between the ends
		progressBar.activeIndex=progressBar.activeIndex+ progressBar.step;
		if(progressBar.activeIndex<0){
			progressBar.activeIndex=1;
			progressBar.step=1;
		} else if(progressBar.activeIndex>progressBar.dotsCount-1) {
			if (progressBar.dotsCount - 2 >= 0) {
				progressBar.activeIndex = progressBar.dotsCount - 2;
				progressBar.step = -1;
			} else {
				progressBar.activeIndex = 0;
				progressBar.step = 1;
			}
		}
		progressBar.invalidate();
		// Schedules itself again every 300 ms, until the bar leaves its window and removes it.
		progressBar.handler.postDelayed(progressBar.animator, 300L);
		
	}


}
