/*
 * Decides whether a heard code may load its activation and writes the verdict to the shared
 * canActivateSignalHeard. The starting verdict comes from code history and listening mode. With a
 * client, the client's answer replaces it; otherwise orphan mode or shutdown forces it. The
 * override flag can then turn a false verdict true. Tags are fetched next and signalHeardSemaphore
 * is released, and with no activity and no shutdown a shutdown request goes to the core service.
 */
package com.cyberen.sdk.core.internal;

import com.cyberen.sdk.core.SonicIntent;
import com.cyberen.sdk.core.internal.util.Log;
import com.cyberen.sdk.core.objects.SonicAudioCodeHeard;
import com.cyberen.sdk.core.objects.SonicCodeHeard;

class ProcessSignalHeardTask implements Runnable {
	final SonicInternal signalInternal;
	final SonicCodeHeard codeHeard;
	final boolean override;

	ProcessSignalHeardTask(SonicInternal si, SonicCodeHeard ch,
			boolean override) {
		signalInternal = si;
		codeHeard = ch;
		this.override = override;
	}
	
	@Override
	public void run() {
		if (!this.signalInternal.getListeningMode()) {
			this.signalInternal.canActivateSignalHeard = false;
		}
		// A code not yet in mCodeActivationHistory may load. An audio code whose time interval is
		// not -1 may load even if it was heard before.
		boolean shouldLoadActivation = !this.signalInternal
				.mCodeActivationHistory.hasHeardCodeAlready(this.codeHeard);
		if (codeHeard instanceof SonicAudioCodeHeard &&
			((SonicAudioCodeHeard)codeHeard).getTimeInterval() != -1) {
			shouldLoadActivation = true;
		}
		// When not listening, this gives false whatever the history says.
		this.signalInternal.canActivateSignalHeard = shouldLoadActivation &&
				this.signalInternal.getListeningMode();
		if (this.signalInternal.mClient != null) {
			Boolean clientAnswer = this.signalInternal.mClient
					.didHearCode(this.signalInternal, this.codeHeard);
			// A null client answer keeps the verdict computed above.
			this.signalInternal.canActivateSignalHeard =
					clientAnswer != null ?
					clientAnswer.booleanValue() :
					this.signalInternal.canActivateSignalHeard;
			Log.v("Sonic",
					"[Code Processing] SonicClient Should Load Activation: " +
					String.valueOf(this.signalInternal.canActivateSignalHeard));
		} else if (this.signalInternal.mOrphaned) {
			// This branch is reached only when there is no client. Orphan mode overrides both
			// history and listening mode.
			Log.w("Sonic",
					"[Code Processing] Orphan mode (no Client) " +
					"load ALL activations");
			this.signalInternal.canActivateSignalHeard = true;
		} else if (this.signalInternal.mShutdown) {
			// Orphan mode is tested first, so an orphaned instance with no client still gets true
			// while shut down.
			Log.w("Sonic",
					"[Code Processing] " +
					"Code received but we are shutdown, do not load" +
					" activation");
			this.signalInternal.canActivateSignalHeard = false;
		}
		// The override can only turn false into true, and never while shut down. It also overrides
		// a client's false answer.
		if (!this.signalInternal.mShutdown &&
		    !this.signalInternal.canActivateSignalHeard &&
		    this.override) {
			this.signalInternal.canActivateSignalHeard = true;
		}
		if (this.signalInternal.canActivateSignalHeard &&
			this.signalInternal.mClient != null) {
			// userTags is assigned only for a true verdict with a client; otherwise it keeps its
			// previous value.
			this.signalInternal.userTags = this.signalInternal.mClient
					.getTagsForCode(this.codeHeard);
		}
		// The verdict and tags are written before this release, so a thread woken by it sees both.
		this.signalInternal.signalHeardSemaphore.release();
		if (this.signalInternal.getActivity() == null &&
		    !this.signalInternal.mShutdown) {
			this.signalInternal.getContext().startService(
					new SonicIntent(SonicIntent.ACTION_SHUTDOWN, null,
							this.signalInternal.getContext(),
							this.signalInternal.mCoreServiceClass));
		}
	}	
}
