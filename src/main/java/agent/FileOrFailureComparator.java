/*
 * Compares either Files by name or EvolutionFailures by repeat count, chosen once by the
 * constructor's kind: 0 selects files and any other value selects failures.
 */
package agent;


import com.soltevel.kernel.evolution.EvolutionFailure;

import java.io.File;
import java.util.Comparator;

public final class FileOrFailureComparator implements Comparator {
	public final int field$kind;

	public FileOrFailureComparator(int kind) {
		this.field$kind = kind;
	}

	@Override
	public final int compare (Object o, Object o2) {
		block2: {
			// Passing o2 first reverses the natural order, so larger names and larger counts sort
			// earlier; an element of the wrong class fails its cast with ClassCastException.
			if (field$kind != 0) break block2;
			// files by name, descending
			return kotlin.comparisons.ComparisonsKt.compareValues(((File)o2).getName(), ((File)o).getName());
		}
		// failures by repeat count, descending
		return kotlin.comparisons.ComparisonsKt.compareValues(((EvolutionFailure)o2).getRepeatCount(), ((EvolutionFailure)o).getRepeatCount());
	}

}
