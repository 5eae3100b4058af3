package quavoza.livewall.kittycubelivewallpaper;

class DotsProgressRunnable implements Runnable {

	final DotsProgressBar progressBar;

	DotsProgressRunnable(DotsProgressBar dotsProgressBar) {
		this.progressBar = dotsProgressBar;
	}

	@Override
	public void run() {
		// move the active dot back and forth between the ends
		progressBar.activeDot=progressBar.activeDot+ progressBar.direction;
		if(progressBar.activeDot<0){
			progressBar.activeDot=1;
			progressBar.direction=1;
		} else if(progressBar.activeDot>progressBar.dotCount-1) {
			if (progressBar.dotCount - 2 >= 0) {
				progressBar.activeDot = progressBar.dotCount - 2;
				progressBar.direction = -1;
			} else {
				progressBar.activeDot = 0;
				progressBar.direction = 1;
			}
		}
		progressBar.invalidate();
		// Schedules itself again every 300 ms, so it keeps running until its callbacks are removed
		// from the handler.
		progressBar.handler.postDelayed(progressBar.stepRunnable, 300L);
		
	}


}
