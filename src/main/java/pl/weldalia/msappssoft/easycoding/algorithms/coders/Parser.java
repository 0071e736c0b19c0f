package pl.weldalia.msappssoft.easycoding.algorithms.coders;

/**
 * Shared by both coders. parsuj splits the input into integer and fraction parts, and validBase
 * checks the base.
 */
public interface Parser {

	public void 		parsuj(String liczba);

	/* Funkcja sprawdza, czy podana zasada jest prawidłową  */
	public boolean validBase(int base);

}
